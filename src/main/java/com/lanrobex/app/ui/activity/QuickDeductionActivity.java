/*
 * Hands the fixed string 快速扣次 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class QuickDeductionActivity extends PlainActivity {
    public QuickDeductionActivity() {
        super("快速扣次");
    }
}
