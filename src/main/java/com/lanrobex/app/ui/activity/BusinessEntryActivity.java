/*
 * Mobile payment screen (移动支付), a PlainActivity with only a title. openPaysettingPage starts it
 * from whatever Context it is given.
 */
package com.lanrobex.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.lanrobex.app.common.base.PlainActivity;

public class BusinessEntryActivity extends PlainActivity {
    public BusinessEntryActivity() {
        super("移动支付");
    }

    /** Opens the mobile payment settings. */
    public static void openPaysettingPage(Context context) {
        context.startActivity(new Intent(context, BusinessEntryActivity.class));
    }
}
