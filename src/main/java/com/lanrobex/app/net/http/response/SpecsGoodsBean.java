package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * One value of a goods spec, read with fastjson (which fills beans through their setters) from
 * the spec detail JSON of a goods item.
 */
public class SpecsGoodsBean implements Serializable {
    private String SpecsValueName = "";
    /** Which of the goods' specs the value is for: 1, 2 or 3. */
    private int SoftNum;

    public String getSpecsValueName() { return SpecsValueName; }

    public void setSpecsValueName(String specsValueName) { SpecsValueName = specsValueName; }

    public int getSoftNum() { return SoftNum; }

    public void setSoftNum(int softNum) { SoftNum = softNum; }
}
