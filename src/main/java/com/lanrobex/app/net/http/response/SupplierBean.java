/*
 * Holds one supplier's id, name and mobile number, each starting as an empty string and readable
 * only through its getter.
 */
package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A supplier, as GetSupplierList returns it.
 */
public class SupplierBean implements Serializable {
    private String Id = "";
    private String SupplierName = "";
    private String Mobile = "";

    public String getId() { return Id; }

    public String getSupplierName() { return SupplierName; }

    public String getMobile() { return Mobile; }
}
