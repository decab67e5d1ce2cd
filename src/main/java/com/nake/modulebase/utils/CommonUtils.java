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
}
