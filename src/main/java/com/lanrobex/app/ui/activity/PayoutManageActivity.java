/*
 * Hands the fixed string 支出管理 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class PayoutManageActivity extends PlainActivity {
    public PayoutManageActivity() {
        super("支出管理");
    }
}
