package com.lanrobex.app.data.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.nake.modulebase.component.InternalProcess;

/**
 * The device's local store: numbers such as the card terminal's last sign-in time, and the orders
 * kept while a card payment is under way, by trade number.
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(String name) {
        return InternalProcess.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        return prefs("cache_values").getLong(key, 0);
    }

    /** Drops the order kept under the trade number (none: nothing). */
    public void delOrderById(String tradeNo) {
        if (tradeNo != null) prefs("cache_orders").edit().remove(tradeNo).apply();
    }
}
