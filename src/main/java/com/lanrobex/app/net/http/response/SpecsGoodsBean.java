package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * One value of a goods spec, read with fastjson (which fills beans through their setters) from
 * the spec detail JSON of a goods item.
 */
public class SpecsGoodsBean implements Serializable {
    /** For a spec to choose in the cashier: its id, price and stock. */
    private String Id = "";
    private double Price;
    private double StockNum;
    private String SpecsValueName = "";
    /** Which of the goods' specs the value is for: 1, 2 or 3. */
    private int SoftNum;

    public String getSpecsValueName() { return SpecsValueName; }

    public void setSpecsValueName(String specsValueName) { SpecsValueName = specsValueName; }

    public int getSoftNum() { return SoftNum; }

    public void setSoftNum(int softNum) { SoftNum = softNum; }

    public String getId() { return Id; }

    public double getPrice() { return Price; }

    public double getStockNum() { return StockNum; }
}
