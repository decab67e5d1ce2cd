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

    /** v1 + v2 without binary rounding errors; with a scale, rounded half up to that many decimals. */
    public static double doubleSum(double v1, double v2, int... scale) {
        BigDecimal result = BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2));
        return (scale.length > 0 ? result.setScale(scale[0], RoundingMode.HALF_UP) : result).doubleValue();
    }

    /** v1 - v2 without binary rounding errors; with a scale, rounded half up to that many decimals. */
    public static double doubleMinus(double v1, double v2, int... scale) {
        BigDecimal result = BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2));
        return (scale.length > 0 ? result.setScale(scale[0], RoundingMode.HALF_UP) : result).doubleValue();
    }

    /** v1 × v2 without binary rounding errors; with a scale, rounded half up to that many decimals. */
    public static double doubleMulti(double v1, double v2, int... scale) {
        BigDecimal result = BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2));
        return (scale.length > 0 ? result.setScale(scale[0], RoundingMode.HALF_UP) : result).doubleValue();
    }

    /** The number in a typed text; 0 when it is empty or not a number. */
    public static double getDoubleValue(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim().replace("¥", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number's text without trailing zeros after the point: "12.50" → "12.5", "3.0" → "3". */
    public static String deletePoopZero(String number) {
        try {
            BigDecimal decimal = new BigDecimal(number.trim()).stripTrailingZeros();
            return decimal.signum() == 0 ? "0" : decimal.toPlainString();
        } catch (RuntimeException e) {
            return number;
        }
    }

    /** a - b, rounded half up to the scale, as plain text without trailing zeros (12.50 shows 12.5). */
    public static String doubleMinusStr(double a, double b, int scale) {
        return deletePoopZero(BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString());
    }

    /** a ÷ b, rounded half up to the scale. */
    public static double doubleDivide(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value rounded half up to the scale, e.g. 2.345 to 2 places gives 2.35. */
    public static double doubleHalfUp(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** A new unique id for a goods line. */
    public static String getGid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    private static long lastFasterClickTime;
    private static Object lastClickApp;

    /**
     * Whether this click follows the last one checked here within the given milliseconds, in the
     * same run of the app (the host runs the app many times in one process).
     */
    public static synchronized boolean isFasterClickT(long millis) {
        long now = System.currentTimeMillis();
        Object app = com.nake.modulebase.component.InternalProcess.getInstance().getContext();
        if (app == lastClickApp && now - lastFasterClickTime >= 0 && now - lastFasterClickTime < millis) return true;
        lastClickApp = app;
        lastFasterClickTime = now;
        return false;
    }

    private static long lastFasterClick;

    /** Whether this tap comes within the given milliseconds after the last one asked about here. */
    public static synchronized boolean isFasterClick(long millis) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastFasterClick >= 0 && now - lastFasterClick < millis;
        if (!fast) lastFasterClick = now;
        return fast;
    }

    /** Whether a date ("yyyy-MM-dd…") has passed; a missing or unreadable date never expires. */
    public static boolean checkExpired(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(date.trim().substring(0, 10))
                    .before(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date())));
        } catch (Exception e) {
            return false;
        }
    }
}
