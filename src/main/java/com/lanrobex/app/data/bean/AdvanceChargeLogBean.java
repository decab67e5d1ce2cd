package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * One advance payment recorded on a bill or a reservation, as GetAdvanceChargeLogsLists and the
 * reservation detail return it. The refund dialogs add the refund the operator chooses for it.
 */
public class AdvanceChargeLogBean implements Serializable {
    private String Id = "";
    private String ShopID = "";
    private String MemID = "";
    private String ReservationBillCode = "";
    private String BillCode = "";
    private double PaymentAmount;
    /** The code of the method it was paid with. */
    private String PaymentCode = "";
    /** The name of that method, for display. */
    private String PaymentCodeName = "";
    /** 1 for the count account, whose refund can't be changed. */
    private int ChangeType;

    // 选择的退还方式（支付方式编码），本地使用
    private String selectRebackCode = "";
    // 输入的退还金额，本地使用
    private double inputRebackAmount;

    public String getId() { return Id; }

    public String getShopID() { return ShopID; }

    public String getMemID() { return MemID; }

    public String getReservationBillCode() { return ReservationBillCode; }

    public String getBillCode() { return BillCode; }

    public double getPaymentAmount() { return PaymentAmount; }

    public String getPaymentCode() { return PaymentCode; }

    public String getPaymentCodeName() { return PaymentCodeName; }

    public int getChangeType() { return ChangeType; }

    public String getSelectRebackCode() { return selectRebackCode; }

    public void setSelectRebackCode(String selectRebackCode) { this.selectRebackCode = selectRebackCode; }

    public double getInputRebackAmount() { return inputRebackAmount; }

    public void setInputRebackAmount(double inputRebackAmount) { this.inputRebackAmount = inputRebackAmount; }
}
