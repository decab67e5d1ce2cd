package com.lanrobex.app.data.bean;

import com.lanrobex.app.net.http.response.PrintBean;

import java.io.Serializable;

/**
 * The state of a barcode payment, as QueryPayByBarcodePay returns it.
 */
public class HttpPayNewRes implements Serializable {
    /** 1 paid, 2 still paying, anything else failed. */
    private int Status;
    /** The order to print once paid; may be null. */
    private PrintBean Data;

    public int getStatus() { return Status; }

    public PrintBean getData() { return Data; }
}
