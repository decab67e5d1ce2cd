package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A flavour of a goods (ShowGoodsBean's GoodsFlavorList) with its extra price; a cart line marks
 * the flavours chosen for it.
 */
public class GoodsFlavorBean implements Serializable {
    private String Id = "";
    private String FlavorName = "";
    private double Price;
    private boolean Selected;

    public static GoodsFlavorBean cloneSelf(GoodsFlavorBean bean) {
        GoodsFlavorBean clone = new GoodsFlavorBean();
        clone.Id = bean.Id;
        clone.FlavorName = bean.FlavorName;
        clone.Price = bean.Price;
        clone.Selected = bean.Selected;
        return clone;
    }

    public String getId() { return Id; }

    public String getFlavorName() { return FlavorName; }

    public double getPrice() { return Price; }

    public boolean isSelected() { return Selected; }

    public void setSelected(boolean selected) { Selected = selected; }
}
