package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * A promotion activity that an order can take part in, as BindActivityListSelect returns it.
 */
public class ActivityBean implements Serializable {
    private String Id = "";
    private String ActName = "";
    /** The amount the activity takes off this order. */
    private double RealReduceAmount;

    public String getId() { return Id; }

    public String getActName() { return ActName; }

    public double getRealReduceAmount() { return RealReduceAmount; }
}
