/*
 * Holds one buffet order as the server returns it: an OrderInfoBean header plus three lists of
 * dish lines, the payments and the offers. All three dish lists share OrderDetailListBean, so
 * ordered, added and returned dishes carry the same fields, and only the list a line sits in tells
 * which kind it is. The header and the lists have no default and stay null until filled, so
 * callers check them before use. The String fields start empty instead.
 */
package com.lanrobex.app.data.bean;

import com.lanrobex.app.net.http.response.PaymentsBean;

import java.io.Serializable;
import java.util.List;

/**
 * A buffet order with its dishes, returned dishes, payments and offers.
 */
public class DinnerDetailsBean implements Serializable {
    private OrderInfoBean OrderInfo;
    /**
     * The dishes of this order itself, kept apart from those of added orders and from returned
     * ones.
     */
    private List<OrderDetailListBean> OrderDetailList;
    /** Dishes of the orders added to this one. */
    private List<OrderDetailListBean> OtherOrderDetailList;
    /**
     * Returned dishes; here a line's RefundableQty is the quantity already returned, not what is
     * still returnable.
     */
    private List<OrderDetailListBean> ReturnOrderDetailList;
    /**
     * Uses the PaymentsBean from the response package, not the PaymentsBean nested in
     * OnLinePayParams, which only carries text for sending.
     */
    private List<PaymentsBean> Payments;
    private List<ActInfoBean> ActInfo;

    public OrderInfoBean getOrderInfo() { return OrderInfo; }

    public List<OrderDetailListBean> getOrderDetailList() { return OrderDetailList; }

    public List<OrderDetailListBean> getOtherOrderDetailList() { return OtherOrderDetailList; }

    public List<OrderDetailListBean> getReturnOrderDetailList() { return ReturnOrderDetailList; }

    public List<PaymentsBean> getPayments() { return Payments; }

    public List<ActInfoBean> getActInfo() { return ActInfo; }

    /**
     * The order's header, one per DinnerDetailsBean; its getters only read, and nothing here
     * derives one field from another.
     */
    public static class OrderInfoBean implements Serializable {
        private String BillCode = "";
        private String CardName = "";
        private String CardID = "";
        private String Mobile = "";
        private String Avatar = "";
        /** 0 a call-number order, else a table order. */
        private int OrderFlag;
        private String CallNo = "";
        private String DeskNo = "";
        private String CreateTime = "";
        private int IsMainOrder;
        /** 0 to receive, 1 waiting for the meal, 2 done, 3 and 6 revoked, 4 and 5 rejected. */
        private int RestaurantStatus;
        private int IsPay;
        /** 1 when the order has no dishes. */
        private int IsDetailEmpty;
        /**
         * These money fields are kept exactly as sent; no total is worked out from them in this
         * class.
         */
        private double DiscountMoney;
        private double SingleAmount;
        private double ZeroAmount;
        private double ActivityAmount;
        private double CouponAmount;
        private String ShopName = "";
        private String Remark = "";
        /**
         * RevokeState comes with the revoking user, time and remark, which stay empty strings when
         * not filled.
         */
        private int RevokeState;
        private String RevokeUserName = "";
        private String RevokeTime = "";
        private String RevokeRemark = "";

        public String getBillCode() { return BillCode; }

        public String getCardName() { return CardName; }

        public String getCardID() { return CardID; }

        public String getMobile() { return Mobile; }

        public String getAvatar() { return Avatar; }

        public int getOrderFlag() { return OrderFlag; }

        public String getCallNo() { return CallNo; }

        public String getDeskNo() { return DeskNo; }

        public String getCreateTime() { return CreateTime; }

        public int getIsMainOrder() { return IsMainOrder; }

        public int getRestaurantStatus() { return RestaurantStatus; }

        public int getIsPay() { return IsPay; }

        public int getIsDetailEmpty() { return IsDetailEmpty; }

        public double getDiscountMoney() { return DiscountMoney; }

        public double getSingleAmount() { return SingleAmount; }

        public double getZeroAmount() { return ZeroAmount; }

        public double getActivityAmount() { return ActivityAmount; }

        public double getCouponAmount() { return CouponAmount; }

        public String getShopName() { return ShopName; }

        public String getRemark() { return Remark; }

        public int getRevokeState() { return RevokeState; }

        public String getRevokeUserName() { return RevokeUserName; }

        public String getRevokeTime() { return RevokeTime; }

        public String getRevokeRemark() { return RevokeRemark; }
    }

    /**
     * One dish line, used by all three dish lists; which list holds it decides what RefundableQty
     * means.
     */
    public static class OrderDetailListBean implements Serializable {
        private String RDetailID = "";
        private int GoodsType;
        private String GoodsName = "";
        private String GoodsImg = "";
        private String SpecsName = "";
        /**
         * Number and the quantities are doubles, so a line's quantity can carry decimals.
         */
        private double Number;
        private double TotalMoney;
        /** What may still be returned; of a returned dish, the quantity returned. */
        private double RefundableQty;

        public String getRDetailID() { return RDetailID; }

        public int getGoodsType() { return GoodsType; }

        public String getGoodsName() { return GoodsName; }

        public String getGoodsImg() { return GoodsImg; }

        public String getSpecsName() { return SpecsName; }

        public double getNumber() { return Number; }

        public double getTotalMoney() { return TotalMoney; }

        public double getRefundableQty() { return RefundableQty; }
    }
}
