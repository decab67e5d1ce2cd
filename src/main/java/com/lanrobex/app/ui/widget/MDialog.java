package com.lanrobex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given theme; its caller puts the content into its window after show().
 */
public class MDialog extends Dialog {
    public MDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
