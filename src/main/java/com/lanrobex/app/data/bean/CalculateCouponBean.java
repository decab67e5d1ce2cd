package com.lanrobex.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's reckoning of the chosen coupons against an order: the order's total coupon
 * discount, the discount of each coupon and the share of each goods line.
 */
public class CalculateCouponBean implements Serializable {
    private OrderBean Order;
    private List<ConponsBean> Conpons;
    private List<DetailsBean> Details;

    public OrderBean getOrder() { return Order; }

    public List<ConponsBean> getConpons() { return Conpons; }

    public List<DetailsBean> getDetails() { return Details; }

    /** The order as a whole. */
    public static class OrderBean implements Serializable {
        private double CouponAmount;

        public double getCouponAmount() { return CouponAmount; }
    }

    /** One chosen coupon. */
    public static class ConponsBean implements Serializable {
        /** The id of the coupon sent to the member (ChooseCouponBean's Id). */
        private String ConponSendId = "";
        private double CouponAmount;

        public String getConponSendId() { return ConponSendId; }

        public double getCouponAmount() { return CouponAmount; }
    }

    /** One goods line of the order. */
    public static class DetailsBean implements Serializable {
        /** The line's GID, as the goods bean carries it. */
        private String GID = "";
        private double CouponAmount;

        public String getGID() { return GID; }

        public double getCouponAmount() { return CouponAmount; }
    }
}
