package com.lanrobex.app.net.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * A completed order as a consumption returns it, for printing and the success screen.
 */
public class PrintBean implements Serializable {
    private String OrderID = "";
    private int OrderType;
    private double TotalMoney;
    /** The payments; when absent they are on Order. */
    private List<PaymentsBean> Payments;
    private OrderBean Order;

    public String getOrderID() { return OrderID; }

    public int getOrderType() { return OrderType; }

    public double getTotalMoney() { return TotalMoney; }

    public List<PaymentsBean> getPayments() { return Payments; }

    public OrderBean getOrder() { return Order; }

    /** The order part. */
    public static class OrderBean implements Serializable {
        private List<PaymentsBean> Payments;

        public List<PaymentsBean> getPayments() { return Payments; }
    }
}
