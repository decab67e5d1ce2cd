/*
 * Fixed-amount consumption screen (固额消费): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class FixedAmountActivity extends PlainActivity {
    public FixedAmountActivity() {
        super("固额消费");
    }
}
