package com.lanrobex.app.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses typing that would give a number more decimals than allowed (2 unless set).
 */
public class MoneyValueFilter implements InputFilter {
    private int digits = 2;

    public MoneyValueFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        return point >= 0 && result.length() - point - 1 > digits ? "" : null;
    }
}
