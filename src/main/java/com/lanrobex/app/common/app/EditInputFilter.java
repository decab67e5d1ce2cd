package com.lanrobex.app.common.app;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field to a number form: an edit is refused when the text would fall below the
 * minimum, be longer than maxLength characters, have more than integerDigits digits before the
 * point or more than decimalDigits after it (0 for maxLength or integerDigits: no limit; 0
 * decimals: no point).
 */
public class EditInputFilter implements InputFilter {
    private final double minValue;
    private final int maxLength;
    private final int integerDigits;
    private final int decimalDigits;

    public EditInputFilter(double minValue, int maxLength, int integerDigits, int decimalDigits) {
        this.minValue = minValue;
        this.maxLength = maxLength;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (text.isEmpty()) return null;
        if (!text.matches(decimalDigits > 0 ? "\\d*(\\.\\d{0," + decimalDigits + "})?" : "\\d*")) return "";
        if (maxLength > 0 && text.length() > maxLength) return "";
        int point = text.indexOf('.');
        if (integerDigits > 0 && (point < 0 ? text.length() : point) > integerDigits) return "";
        if (!text.equals(".") && Double.parseDouble(text) < minValue) return "";
        return null;
    }
}
