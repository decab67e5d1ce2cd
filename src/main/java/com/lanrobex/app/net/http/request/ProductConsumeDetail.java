package com.lanrobex.app.net.http.request;

import java.io.Serializable;
import java.util.List;

/**
 * One goods line of a consumption, sent as JSON in the Details parameter.
 */
public class ProductConsumeDetail implements Serializable {
    private String GoodsID;
    private String GoodsCode;
    private String GoodsName;
    private int GoodsType;
    /** 1 for a combo. */
    private int IsCombo;
    private double Number;
    /** The unit price paid. */
    private double DiscountPrice;
    private double TotalMoney;
    private double DiscountAmount;
    private double CouponAmount;
    private String BatchCode;
    /** 1 when the price was changed by hand. */
    private int IsModify;
    private String SpecsId;
    /** The flavors chosen for the line, as the goods bean carries them. */
    private List<?> GoodsFlavorList;

    public void setGoodsID(String goodsID) { GoodsID = goodsID; }

    public void setGoodsCode(String goodsCode) { GoodsCode = goodsCode; }

    public void setGoodsName(String goodsName) { GoodsName = goodsName; }

    public void setGoodsType(int goodsType) { GoodsType = goodsType; }

    public void setIsCombo(int isCombo) { IsCombo = isCombo; }

    public void setNumber(double number) { Number = number; }

    public void setDiscountPrice(double discountPrice) { DiscountPrice = discountPrice; }

    public void setTotalMoney(double totalMoney) { TotalMoney = totalMoney; }

    public void setDiscountAmount(double discountAmount) { DiscountAmount = discountAmount; }

    public void setCouponAmount(double couponAmount) { CouponAmount = couponAmount; }

    public void setBatchCode(String batchCode) { BatchCode = batchCode; }

    public void setIsModify(int isModify) { IsModify = isModify; }

    public void setSpecsId(String specsId) { SpecsId = specsId; }

    public void setGoodsFlavorList(List<?> goodsFlavorList) { GoodsFlavorList = goodsFlavorList; }

    public String getGoodsID() { return GoodsID; }

    public String getSpecsId() { return SpecsId; }

    public double getNumber() { return Number; }
}
