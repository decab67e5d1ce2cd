package com.nake.modulebase.data.bean;

import java.io.Serializable;

/**
 * A payment request to the device's payment app (the Sunmi payment service), sent as JSON. The
 * field names are that app's own.
 */
public class Request implements Serializable {
    /** The payment kind, e.g. "00" bank card. */
    public String appType;
    /** "00" for a sale. */
    public String transType;
    /** The amount in fen. */
    public Long amount;
    /** The calling app's package name. */
    public String appId;
    public String orderId;
    public String businessId;
    public String orderInfo;
    public String payCode;
    public Config config;
}
