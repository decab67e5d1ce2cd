package com.nake.modulebase.data.bean;

import java.io.Serializable;

/**
 * The device's payment app's answer to a Request, read from its JSON. The field names are that
 * app's own.
 */
public class Response implements Serializable {
    /** "T00" or "D05" paid; other codes are failures. */
    private String resultCode;
    private String resultMsg;
    private String orderId;
    /** How it was paid: "wxpay", "alipay" or "card". */
    private String platform;
    /** The amount paid, in fen. */
    private long amount1;

    public String getResultCode() { return resultCode; }

    public String getResultMsg() { return resultMsg; }

    public String getOrderId() { return orderId; }

    public String getPlatform() { return platform; }

    public long getAmount1() { return amount1; }

    public void setAmount1(long amount1) { this.amount1 = amount1; }
}
