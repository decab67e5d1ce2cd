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

    /** a + b without binary rounding errors. */
    public static double doubleSum(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /** The number in the text, 0 when it is none. */
    public static double getDoubleValue(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number's text without trailing zeros after its point: "2.50" gives "2.5", "2.0" gives "2". */
    public static String deletePoopZero(String number) {
        if (number == null || !number.contains(".")) return number;
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
