package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A goods item of the goods list.
 */
public class ListGoodsBean implements Serializable {
    private String Id = "";
    /** The shop the goods belongs to. */
    private String ShopID = "";
    /** 1 goods with specs, 3 timed goods. */
    private int SpecsType;
    /** 1 for goods sold by weight. */
    private int IsWeighable;
    private String GoodsCode = "";
    private String GoodsName = "";
    private String ClassName = "";
    private double Price;
    /** The stock in the operator's shop. */
    private double StockNum;

    public String getId() { return Id; }

    public String getShopID() { return ShopID; }

    public int getSpecsType() { return SpecsType; }

    public int getIsWeighable() { return IsWeighable; }

    public String getGoodsCode() { return GoodsCode; }

    public String getGoodsName() { return GoodsName; }

    public String getClassName() { return ClassName; }

    public double getPrice() { return Price; }

    public double getStockNum() { return StockNum; }
}
