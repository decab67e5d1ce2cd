// Stand-in for the card terminal's wrapper (a device, not rebuilt here): it reports each action
// as not done, since no terminal is attached, and a card payment as not paid (only a test may make
// the terminal take the card, by setting `paying` from its own code).
package com.lanrobex.app.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LuckPayFactory {
    private static final LuckPayFactory instance = new LuckPayFactory();
    /** Whether the terminal charges the cards it is given: never, unless a test sets it. */
    private static boolean paying = false;
    private LuckPayInterfaceCallBack callBack;

    /** What the terminal reports to the screen that pays. */
    public interface LuckPayInterfaceCallBack {
        /** A card payment's end: success is false when the card was not charged (msg says why). */
        void setPayResult(boolean success, double amount, String tradeNo, String thirdPayType, String msg);

        /** An action's end (4: the serial number, in objExtras). */
        void setActionResult(int actionType, boolean hasError, Object objExtras, Object msgInfo, Object bussInfo, Object errInfo, String msg);
    }

    public static LuckPayFactory getInstance() {
        return instance;
    }

    public void setPayInterfaceCallBack(LuckPayInterfaceCallBack callBack) {
        this.callBack = callBack;
    }

    /** Runs a terminal action (0: sign in); with no terminal attached nothing is done. */
    public void doAction(int action, Activity activity, int requestCode, Object arg1, Object arg2, Object arg3, Object arg4) {
        Log.i("LuckPayFactory", "no card terminal: action " + action + " not done");
    }

    /** Charges the card for the pre-ordered trade; the result comes to the callback. */
    public void doPay(int payType, double amount, String authCode, String tradeNo, Activity activity, int requestCode) {
        LuckPayInterfaceCallBack target = callBack;
        boolean charged = paying;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) target.setPayResult(charged, amount, tradeNo, "004", charged ? "" : "银行卡交易未完成");
        });
    }

    /** The card app's answer to a request (none is started here). */
    public void setPayResult(Activity activity, Intent data, int payType, int resultCode) {
        Log.i("LuckPayFactory", "card app result " + resultCode);
    }
}
