package com.lanrobex.app.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a money field take digits and one point with at most the set number of decimals.
 */
public class MoneyValueFilter implements InputFilter {
    private int digits = 2;

    public MoneyValueFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d{0," + digits + "})?")) {
            return "";
        }
        return null;
    }
}
