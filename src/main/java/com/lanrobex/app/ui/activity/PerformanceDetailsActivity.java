/*
 * Hands the fixed string 业绩详情 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class PerformanceDetailsActivity extends PlainActivity {
    public PerformanceDetailsActivity() {
        super("业绩详情");
    }
}
