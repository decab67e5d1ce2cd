package com.lanrobex.app.net;

import android.content.Intent;

/**
 * Hands the results that payment and printer apps broadcast to the screen that waits for them.
 */
public class NetStateReceiver {
    private static final NetStateReceiver instance = new NetStateReceiver();
    private ResultCallback callback;

    public interface ResultCallback {
        /** A payment app's result, as its JSON text. */
        void callback(String data);

        /** The Sunmi L3 payment app's result. */
        void sunmil3back(Intent intent);
    }

    public static NetStateReceiver getInstance() {
        return instance;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
