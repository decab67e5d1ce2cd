package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * One payment of an order: built for the Payments parameter and read back from printed orders.
 */
public class PaymentsBean implements Serializable {
    private String PaymentCode = "";
    private String PaymentName = "";
    private double PayAmount;
    /** What the payment carries besides its amount: points used, a trade number. */
    private String PayContent = "";

    public void setPaymentCode(String paymentCode) { PaymentCode = paymentCode; }

    public String getPaymentName() { return PaymentName; }

    public double getPayAmount() { return PayAmount; }

    public void setPayAmount(double payAmount) { PayAmount = payAmount; }

    public void setPayContent(String payContent) { PayContent = payContent; }
}
