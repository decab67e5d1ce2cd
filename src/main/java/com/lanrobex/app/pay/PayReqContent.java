package com.lanrobex.app.pay;

import java.io.Serializable;

/**
 * The record of a bank card payment uploaded before the card app is started, so the order can be
 * completed from it. The snake_case names are the payment service's own.
 */
public class PayReqContent implements Serializable {
    private String merchant_no;
    private String terminal_id;
    private String terminal_time;
    /** The amount in fen, as text. */
    private String total_fee;
    private String out_trade_no;
    /** 3 for this app. */
    private int SystemType;
    private int OrderType;
    private String CompCode;
    /** The device's serial number. */
    private String SN;
    /** The gzip-compressed OrderSupplement JSON. */
    private String OrderInfo;

    public void setMerchant_no(String merchant_no) { this.merchant_no = merchant_no; }

    public void setTerminal_id(String terminal_id) { this.terminal_id = terminal_id; }

    public void setTerminal_time(String terminal_time) { this.terminal_time = terminal_time; }

    public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }

    public void setOut_trade_no(String out_trade_no) { this.out_trade_no = out_trade_no; }

    public void setSystemType(int systemType) { SystemType = systemType; }

    public void setOrderType(int orderType) { OrderType = orderType; }

    public void setCompCode(String compCode) { CompCode = compCode; }

    public void setSN(String sn) { SN = sn; }

    public void setOrderInfo(String orderInfo) { OrderInfo = orderInfo; }
}
