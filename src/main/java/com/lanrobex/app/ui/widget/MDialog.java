package com.lanrobex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A bare dialog in the given theme; callers show it and then set its window's content view.
 */
public class MDialog extends Dialog {
    public MDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
