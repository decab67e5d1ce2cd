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

    public String getId() { return Id; }

    public String getShopID() { return ShopID; }

    public int getSpecsType() { return SpecsType; }

    public int getIsWeighable() { return IsWeighable; }
}
