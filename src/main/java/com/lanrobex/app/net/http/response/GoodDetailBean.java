/*
 * Holds one goods line of a resting order as Gson reads it from the server's JSON, each field
 * named exactly as its key, and exposes only getters. Text fields start as empty strings, so a key
 * the answer leaves out reads back empty rather than null, and a missing number reads as 0.
 */
package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A goods line of a resting order.
 */
public class GoodDetailBean implements Serializable {
    private String GoodsID = "";
    private String GoodsCode = "";
    private String GoodsName = "";
    private int GoodsType;
    private String ClassID = "";
    private String Images = "";
    /** The list price and the price the line is sold at. */
    private double Price;
    /**
     * TotalMoney is kept as sent; nothing here works it out from DiscountPrice and Number.
     */
    private double DiscountPrice;
    private double TotalMoney;
    private double StockNum;
    private int IsModify;
    private int IsWeighable;
    private int IsPoint;
    private double PointType;
    private String SpecsId = "";
    private String BatchCode = "";
    /**
     * Unlike the text fields this has no default, so it is null when the answer carries no flavour
     * list.
     */
    private List<GoodsFlavorBean> GoodsFlavorList;
    /** The quantity on the line. */
    private double Number;

    public String getGoodsID() { return GoodsID; }

    public String getGoodsCode() { return GoodsCode; }

    public String getGoodsName() { return GoodsName; }

    public int getGoodsType() { return GoodsType; }

    public String getClassID() { return ClassID; }

    public String getImages() { return Images; }

    public double getPrice() { return Price; }

    public double getDiscountPrice() { return DiscountPrice; }

    public double getTotalMoney() { return TotalMoney; }

    public double getStockNum() { return StockNum; }

    public int getIsModify() { return IsModify; }

    public int getIsWeighable() { return IsWeighable; }

    public int getIsPoint() { return IsPoint; }

    public double getPointType() { return PointType; }

    public String getSpecsId() { return SpecsId; }

    public String getBatchCode() { return BatchCode; }

    public List<GoodsFlavorBean> getGoodsFlavorList() { return GoodsFlavorList; }

    public double getNumber() { return Number; }
}
