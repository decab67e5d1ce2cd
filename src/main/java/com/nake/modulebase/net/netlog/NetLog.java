package com.nake.modulebase.net.netlog;

import android.util.Log;

/**
 * Debug log that, while debugging is on, also hands each line to the log transports.
 */
public class NetLog {
    private static boolean debug = false;

    public static boolean getDebugState() {
        return debug;
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void v(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        if (!debug) return;
        Log.d("NetLog", msg);
        Logan.write(msg);
        WebsocketLog.send(msg);
    }
}
