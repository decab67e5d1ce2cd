package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * The payment service's answer to a bank card pre-order or a payment query. Its field names are
 * the service's own.
 */
public class HttpPayRes implements Serializable {
    /** "01" when the call itself succeeded. */
    private String return_code;
    private String return_msg;
    /** "01" paid, "02" failed, "03" waiting. */
    private String result_code;
    private String out_trade_no;
    private String pay_type;

    public String getReturn_code() { return return_code; }

    public String getReturn_msg() { return return_msg; }

    public String getResult_code() { return result_code; }

    public String getOut_trade_no() { return out_trade_no; }

    public String getPay_type() { return pay_type; }
}
