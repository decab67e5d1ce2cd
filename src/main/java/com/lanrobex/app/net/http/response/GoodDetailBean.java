package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A goods line of a resting order.
 */
public class GoodDetailBean implements Serializable {
    /** The quantity on the line. */
    private double Number;

    public double getNumber() { return Number; }
}
