package com.lanrobex.app.common.util;

import android.view.View;

/**
 * A click listener that drops a click coming within a second of the one before (uptime clock).
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View view);
}
