package com.lanrobex.app.common.util;

import android.content.Context;

import com.lanrobex.app.common.base.BaseActivity;

/**
 * The loading dialog of a screen.
 */
public class ProgressDialogUtil {
    /** Closes the loading dialog the screen shows. */
    public static void dismiss(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoading();
        }
    }
}
