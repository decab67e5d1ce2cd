package com.lanrobex.app.pay;

import android.os.Build;

/**
 * How this device takes bank cards: a LANDI terminal pays through its card app (LuckPayFactory),
 * pre-ordered with the pay service and reported back by callback; other devices take no card here.
 */
public class PayTypeUtils {
    private static final PayTypeUtils instance = new PayTypeUtils();

    public static PayTypeUtils getInstance() {
        return instance;
    }

    private boolean isLandi() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase().contains("LANDI");
    }

    /** Card payments go through the terminal. */
    public boolean isNeedBankPay() {
        return isLandi();
    }

    /** The terminal reports the result through LuckPayFactory's callback. */
    public boolean isNeedPayCallBack() {
        return isLandi();
    }

    /** The terminal must sign in again once a day. */
    public boolean isNeedPayActive() {
        return false;
    }

    /** The terminal's serial number must be read before a pre-order. */
    public boolean isNeedPaySign() {
        return false;
    }

    /** The pre-order can go without the serial number. */
    public boolean isNotNeedPaySN() {
        return true;
    }

    /** The card app's own result code is passed on with its answer. */
    public boolean isNeedResultCode() {
        return isLandi();
    }
}
