package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * The refund of one advance payment, sent as JSON in the RegressionDepositList of a payment or a
 * cancellation.
 */
public class SubscribeMoneyRebackBean implements Serializable {
    /** The advance payment's id. */
    private String Id;
    private String ShopID;
    private String MemID;
    /** Only one of the two bill codes is set, as the caller decides. */
    private String ReservationBillCode;
    private String BillCode;
    private int ChangeType;
    /** The code of the method the money goes back by. */
    private String RefundCode;
    private double RefundAmount;

    public void setId(String id) { Id = id; }

    public void setShopID(String shopID) { ShopID = shopID; }

    public void setMemID(String memID) { MemID = memID; }

    public void setReservationBillCode(String reservationBillCode) { ReservationBillCode = reservationBillCode; }

    public void setBillCode(String billCode) { BillCode = billCode; }

    public void setChangeType(int changeType) { ChangeType = changeType; }

    public void setRefundCode(String refundCode) { RefundCode = refundCode; }

    public void setRefundAmount(double refundAmount) { RefundAmount = refundAmount; }
}
