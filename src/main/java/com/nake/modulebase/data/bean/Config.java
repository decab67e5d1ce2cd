package com.nake.modulebase.data.bean;

import java.io.Serializable;

/**
 * How the device's payment app should run a Request. The field names are that app's own.
 */
public class Config implements Serializable {
    /** How the result is awaited, e.g. "polling". */
    public String pollingType;
    /** Show the payment's progress. */
    public boolean processDisplay;
    /** Show the result. */
    public boolean resultDisplay;
    /** Print the receipt by itself. */
    public boolean printTicket;
    public boolean voiceBroadcast;
    public String printIdType;
    public String remarks;
}
