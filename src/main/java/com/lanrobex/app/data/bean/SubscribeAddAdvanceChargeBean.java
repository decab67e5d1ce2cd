package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * One payment of a reservation's advance, as the Payments parameter of SaveReservationOrderInfo
 * sends it.
 */
public class SubscribeAddAdvanceChargeBean implements Serializable {
    /** 0 for a reservation advance. */
    private int ChangeType;
    private String PaymentCode = "";
    private double PayAmount;
    private String PayContent = "";

    public void setChangeType(int changeType) { ChangeType = changeType; }

    public void setPaymentCode(String paymentCode) { PaymentCode = paymentCode; }

    public void setPayAmount(double payAmount) { PayAmount = payAmount; }

    public void setPayContent(String payContent) { PayContent = payContent; }
}
