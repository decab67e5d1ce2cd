package com.nake.modulebase.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nake.modulebase.component.InternalProcess;

/**
 * Shows a toast from any thread; empty messages are skipped.
 */
public class ToastUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) return;
        LogUtils.i("toast: " + msg);
        handler.post(() -> Toast.makeText(InternalProcess.getInstance().getContext(), msg,
                duration > Toast.LENGTH_LONG ? Toast.LENGTH_LONG : duration).show());
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /** The same as show(msg); the context is not needed. */
    public static void show(android.content.Context context, String msg) {
        show(msg);
    }

    /** The same as showLongToast(msg); the context is not needed. */
    public static void showLongToast(android.content.Context context, String msg) {
        showLongToast(msg);
    }
}
