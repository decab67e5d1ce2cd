/*
 * Hands the fixed string 一键加油 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class OilPayActivity extends PlainActivity {
    public OilPayActivity() {
        super("一键加油");
    }
}
