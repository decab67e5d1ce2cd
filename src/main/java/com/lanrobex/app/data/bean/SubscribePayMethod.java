package com.lanrobex.app.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The payment methods for advances, kept on the device as JSON under "subscribe_money_paylist"
 * and read back with fastjson, which fills beans through their setters.
 */
public class SubscribePayMethod implements Serializable {
    private List<ListBean> List;

    public List<ListBean> getList() { return List; }

    public void setList(List<ListBean> list) { List = list; }

    /** One payment method. */
    public static class ListBean implements Serializable {
        /** e.g. 001 cash, 002 balance, 005 scan. */
        private String PaymentCode = "";
        private String PaymentName = "";

        public String getPaymentCode() { return PaymentCode; }

        public void setPaymentCode(String paymentCode) { PaymentCode = paymentCode; }

        public String getPaymentName() { return PaymentName; }

        public void setPaymentName(String paymentName) { PaymentName = paymentName; }
    }
}
