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
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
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
}
