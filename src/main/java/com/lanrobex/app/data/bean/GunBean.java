package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * A fuel gun (nozzle) chosen for oil consumption.
 */
public class GunBean implements Serializable {
    /** The oil class: 1 petrol, 2 diesel, 3 natural gas. */
    private int OilGoodClassID;
    /** The coupon discount that falls on this gun's oil. */
    private double CouponAmount;

    public int getOilGoodClassID() { return OilGoodClassID; }

    public void setCouponAmount(double couponAmount) { CouponAmount = couponAmount; }

    public double getCouponAmount() { return CouponAmount; }
}
