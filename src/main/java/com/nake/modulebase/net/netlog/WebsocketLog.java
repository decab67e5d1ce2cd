package com.nake.modulebase.net.netlog;

import android.util.Log;

/**
 * Remote debug log channel. The remote log service is not part of this app: once started,
 * the lines it would send are written to logcat under its tag.
 */
public class WebsocketLog {
    private static final WebsocketLog instance = new WebsocketLog();
    private static boolean started = false;

    public static WebsocketLog getInstance() {
        return instance;
    }

    public static void startRequest() {
        started = true;
    }

    static void send(String msg) {
        if (started) Log.d("WebsocketLog", msg);
    }
}
