package com.nake.modulebase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers.
 */
public class CommonUtils {
    /**
     * A money amount shows two decimals; any other number shows no trailing zeros.
     */
    public static String showDouble(double value, boolean isMoney) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        if (isMoney) return decimal.toPlainString();
        decimal = decimal.stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /** The money sign shown before amounts. */
    public static String getRMBMark() {
        return "¥";
    }

    /** A quantity as plain text without trailing zeros: 2.0 gives "2", 1.50 gives "1.5". */
    public static String convertNumberToString(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    private static long lastClickTime;

    /** True for a tap within 500 ms after the last accepted one (a double tap), which callers drop. */
    public static boolean isFastClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now >= lastClickTime && now - lastClickTime < 500;
        if (!fast) lastClickTime = now;
        return fast;
    }
}
