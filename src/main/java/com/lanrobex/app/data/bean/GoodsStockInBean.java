package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * A goods item (or one of its specs) as GetStockGoodsList returns it for stock-in, stocktake and
 * transfer. The public fields are what the operator sets on the screen.
 */
public class GoodsStockInBean implements Serializable {
    /** Null when the server sent none; such an item is never merged with another. */
    private String GoodsID;
    private String GoodsCode = "";
    private String GoodsName = "";
    /** 1 for goods sold by weight, whose quantities keep decimals. */
    private int IsWeighable;
    private double StockNum;
    /** The spec's id; empty for goods without specs. */
    private String SpecsId = "";
    /** The spec's values as JSON text (a list of SpecsGoodsBean), null if none. */
    private String SpecsDetail;
    /** Purchase price. */
    private double PXPrice;
    /** Fallback purchase price, used when PXPrice is not above 0. */
    private double GXPrice;

    // 进货价/调拨价（页面输入）
    public double payPrice;
    // 进货、盘点或调拨的数量（页面输入）
    public double selectedCount;
    // 规格名称，如 "红,L"
    public String specsName = "";

    public String getGoodsID() { return GoodsID; }

    public String getGoodsCode() { return GoodsCode; }

    public String getGoodsName() { return GoodsName; }

    public int getIsWeighable() { return IsWeighable; }

    public double getStockNum() { return StockNum; }

    public String getSpecsId() { return SpecsId; }

    public String getSpecsDetail() { return SpecsDetail; }

    public double getPXPrice() { return PXPrice; }

    public double getGXPrice() { return GXPrice; }
}
