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
        String decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
        return isMoney ? decimal : deletePoopZero(decimal);
    }

    /** The money sign shown before amounts. */
    public static String getRMBMark() {
        return "¥";
    }

    /** A quantity as plain text without trailing zeros: 2.0 gives "2", 1.50 gives "1.5". */
    public static String convertNumberToString(double value) {
        return deletePoopZero(BigDecimal.valueOf(value).toPlainString());
    }

    /** The last tap a double-tap check accepted, and in which run of the app. */
    private static final class LastTap {
        long time;
        Object app;
    }

    private static final LastTap fastTap = new LastTap(), fasterTap = new LastTap(), fasterTapT = new LastTap();

    /**
     * Whether a tap at now follows the last one this check accepted within millis; only within the
     * same run of the app (the host runs the app many times in one process). An accepted tap is kept.
     */
    private static synchronized boolean tappedWithin(LastTap last, long now, long millis) {
        Object app = com.nake.modulebase.component.InternalProcess.getInstance().getContext();
        if (app == last.app && now >= last.time && now - last.time < millis) return true;
        last.app = app;
        last.time = now;
        return false;
    }

    /** True for a tap within 500 ms after the last accepted one (a double tap), which callers drop. */
    public static boolean isFastClick() {
        return tappedWithin(fastTap, android.os.SystemClock.elapsedRealtime(), 500);
    }

    /** a + b, exact in decimal. */
    public static double doubleSum(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a + b, rounded half up to the scale. */
    public static double doubleSum(double a, double b, int scale) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** a - b, exact in decimal. */
    public static double doubleMinus(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a - b, rounded half up to the scale. */
    public static double doubleMinus(double a, double b, int scale) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** a - b, rounded half up to the scale, as plain text without trailing zeros (12.50 shows 12.5). */
    public static String doubleMinusStr(double a, double b, int scale) {
        return deletePoopZero(BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString());
    }

    /** a × b, exact in decimal. */
    public static double doubleMulti(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a × b, rounded half up to the scale. */
    public static double doubleMulti(double a, double b, int scale) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** a ÷ b, rounded half up to the scale. */
    public static double doubleDivide(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value rounded half up to the scale, e.g. 2.345 to 2 places gives 2.35. */
    public static double doubleHalfUp(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The number in the text, 0 when it is empty or not a number (a leading ¥ is allowed). */
    public static double getDoubleValue(String text) {
        try {
            return Double.parseDouble(text.trim().replace("¥", ""));
        } catch (Exception e) {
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

    /** A new unique id for a goods line. */
    public static String getGid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** True for a tap within the given milliseconds after the last accepted one here (uptime clock), which callers drop. */
    public static boolean isFasterClickT(long millis) {
        return tappedWithin(fasterTapT, android.os.SystemClock.uptimeMillis(), millis);
    }

    /** True for a tap within the given milliseconds after the last accepted one here (uptime clock), which callers drop. */
    public static boolean isFasterClick(long millis) {
        return tappedWithin(fasterTap, android.os.SystemClock.uptimeMillis(), millis);
    }

    /** Whether a validity date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") is past; empty or unreadable: not expired. */
    public static boolean checkExpired(String date) {
        try {
            String pattern = date.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).parse(date.trim()).before(new java.util.Date());
        } catch (Exception e) {
            return false;
        }
    }
}
