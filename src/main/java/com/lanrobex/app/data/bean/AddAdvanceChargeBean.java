package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * One advance (deposit) payment taken when a reservation is saved; it is turned into a
 * SubscribeAddAdvanceChargeBean for the Payments parameter.
 */
public class AddAdvanceChargeBean implements Serializable {
    private String ShopID = "";
    /** 0 for a reservation advance. */
    private int ChangeType;
    /** What the payment carries besides its amount (a reference number), "" if none. */
    private String PayContent = "";
    /** The payment method's code, e.g. 002 balance, 011 given money. */
    private String PaymentCode = "";
    private double PaymentAmount;
    private String MemberPwd = "";
    private String MemberID = "";

    public void setShopID(String shopID) { ShopID = shopID; }

    public int getChangeType() { return ChangeType; }

    public void setChangeType(int changeType) { ChangeType = changeType; }

    public String getPayContent() { return PayContent; }

    public void setPayContent(String payContent) { PayContent = payContent; }

    public String getPaymentCode() { return PaymentCode; }

    public void setPaymentCode(String paymentCode) { PaymentCode = paymentCode; }

    public double getPaymentAmount() { return PaymentAmount; }

    public void setPaymentAmount(double paymentAmount) { PaymentAmount = paymentAmount; }

    public void setMemberPwd(String memberPwd) { MemberPwd = memberPwd; }

    public void setMemberID(String memberID) { MemberID = memberID; }
}
