package com.lanrobex.app.data.bean;

import java.io.Serializable;

/**
 * The print settings kept on the device.
 */
public class LocalPrintParams implements Serializable {
    /**
     * What is spoken after a payment: "应收金额", "实收金额", "应收金额+实收金额" or "支付方式+金额";
     * empty for nothing.
     */
    private String SpeechType = "";

    public String getSpeechType() { return SpeechType; }

    /** 1: a receipt is printed after each payment. */
    private int IsPrint;

    public void setSpeechType(String speechType) { SpeechType = speechType; }

    public int getIsPrint() { return IsPrint; }

    public void setIsPrint(int isPrint) { IsPrint = isPrint; }
}
