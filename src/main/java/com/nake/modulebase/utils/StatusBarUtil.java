package com.nake.modulebase.utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {
    /** Makes the status bar transparent; the content stays below it. */
    public static void setTransparentForWindow(Activity activity) {
        if (activity == null) return;
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
