package com.nake.modulebase.utils;

import android.util.Log;

import com.nake.modulebase.net.netlog.NetLog;

/**
 * The app's log: every level goes to logcat; f() is a line that is also kept by NetLog when
 * debugging is on.
 */
public class LogUtils {
    private static final String TAG = "NakeLog";

    public static void v(String msg) { Log.v(TAG, msg); }

    public static void d(String msg) { Log.d(TAG, msg); }

    public static void i(String msg) { Log.i(TAG, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String msg) { Log.w(TAG, msg); }

    public static void e(String msg) { Log.e(TAG, msg); }

    public static void f(String msg) {
        Log.i(TAG, msg);
        NetLog.d(msg);
    }

    public static void v(String tag, String msg) { Log.v(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
