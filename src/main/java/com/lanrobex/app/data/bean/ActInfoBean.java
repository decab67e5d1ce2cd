/*
 * Holds an offer's type name and message, both defaulting to empty strings and readable only
 * through getters.
 */
package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * An offer applied to an order.
 */
public class ActInfoBean implements Serializable {
    private String ActTypeName = "";
    private String ActMsg = "";

    public String getActTypeName() { return ActTypeName; }

    public String getActMsg() { return ActMsg; }
}
