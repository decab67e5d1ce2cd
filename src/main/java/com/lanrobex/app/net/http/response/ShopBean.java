package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A shop of the company, as GetShopList returns it.
 */
public class ShopBean implements Serializable {
    private String Id = "";
    private String ShopName = "";

    public String getId() { return Id; }

    public String getShopName() { return ShopName; }
}
