package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * What goes with a bank card payment so the order can be completed from the payment record:
 * sent gzip-compressed as its order info.
 */
public class OrderSupplement implements Serializable {
    private String OrderType = "";
    /** The trade number the card payment carries. */
    private String OutTradeNo = "";
    private String CompCode = "";
    /** The order's parameters as JSON text. */
    private String OrderInfoJson = "";
    private String MasterAccount = "";
    /** The device's serial number. */
    private String SN = "";
    /** The device model. */
    private String Machine = "";

    public void setOrderType(String orderType) { OrderType = orderType; }

    public void setOutTradeNo(String outTradeNo) { OutTradeNo = outTradeNo; }

    public void setCompCode(String compCode) { CompCode = compCode; }

    public void setOrderInfoJson(String orderInfoJson) { OrderInfoJson = orderInfoJson; }

    public void setMasterAccount(String masterAccount) { MasterAccount = masterAccount; }

    public void setSN(String sn) { SN = sn; }

    public void setMachine(String machine) { Machine = machine; }
}
