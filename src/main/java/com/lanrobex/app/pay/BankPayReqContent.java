package com.lanrobex.app.pay;

import java.io.Serializable;

/**
 * A bank card pre-order sent to the payment service. Its field names are the service's own.
 */
public class BankPayReqContent implements Serializable {
    /** The amount in fen, as text. */
    private String total_fee;
    /** The card terminal's number. */
    private String device_no;
    /** 3 for this app. */
    private int system_type;
    /** The order type of the consumption being paid. */
    private int order_type;
    /** The gzip-compressed OrderSupplement JSON. */
    private String order_info;
    private String pay_type;
    private String channel_type;
    private String merchant_no;
    private String terminal_id;
    /** The terminal's time and trace number; both go into the signature. */
    private String terminal_time;
    private String terminal_trace;
    /** The signing key. */
    private String key;
    /** The lower-case MD5 signature of the request. */
    private String key_sign;
    private String orgNo;

    public String getTotal_fee() { return total_fee; }

    public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }

    public void setDevice_no(String device_no) { this.device_no = device_no; }

    public void setSystem_type(int system_type) { this.system_type = system_type; }

    public void setOrder_type(int order_type) { this.order_type = order_type; }

    public void setOrder_info(String order_info) { this.order_info = order_info; }

    public String getPay_type() { return pay_type; }

    public String getChannel_type() { return channel_type; }

    public void setChannel_type(String channel_type) { this.channel_type = channel_type; }

    public String getMerchant_no() { return merchant_no; }

    public void setMerchant_no(String merchant_no) { this.merchant_no = merchant_no; }

    public String getTerminal_id() { return terminal_id; }

    public void setTerminal_id(String terminal_id) { this.terminal_id = terminal_id; }

    public void setTerminal_time(String terminal_time) { this.terminal_time = terminal_time; }

    public String getTerminal_trace() { return terminal_trace; }

    public void setTerminal_trace(String terminal_trace) { this.terminal_trace = terminal_trace; }

    public void setKey(String key) { this.key = key; }

    public void setKey_sign(String key_sign) { this.key_sign = key_sign; }

    public void setOrgNo(String orgNo) { this.orgNo = orgNo; }
}
