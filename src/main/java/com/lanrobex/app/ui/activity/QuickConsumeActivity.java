/*
 * Hands the fixed string 快速收银 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class QuickConsumeActivity extends PlainActivity {
    public QuickConsumeActivity() {
        super("快速收银");
    }
}
