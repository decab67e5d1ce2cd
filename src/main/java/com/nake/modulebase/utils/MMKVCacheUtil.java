package com.nake.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nake.modulebase.component.InternalProcess;

/**
 * The app's key-value cache, kept in SharedPreferences.
 */
public class MMKVCacheUtil {
    private static SharedPreferences prefs() {
        return InternalProcess.getInstance().getContext().getSharedPreferences("mmkv_cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** A value kept for every process of the app ("" when none). */
    public static String getStringMulti(String key) {
        return prefs().getString(key, "");
    }

    /** Keeps a value for every process of the app. */
    public static void putStringMulti(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
