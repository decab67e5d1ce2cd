package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * A member's coupon chosen for payment.
 */
public class ChooseCouponBean implements Serializable {
    /** The id of the coupon sent to the member. */
    private String Id = "";
    private String ConponCode = "";
    /** 1 cash coupon, 2 discount coupon. */
    private int Category;
    /** The face value of a cash coupon. */
    private double Quota;
    /** The discount the coupon gives on this order, as the server reckons it. */
    private double CouponAmount;

    public String getId() { return Id; }

    public String getConponCode() { return ConponCode; }

    public int getCategory() { return Category; }

    public double getQuota() { return Quota; }

    public double getCouponAmount() { return CouponAmount; }

    public void setCouponAmount(double couponAmount) { CouponAmount = couponAmount; }
}
