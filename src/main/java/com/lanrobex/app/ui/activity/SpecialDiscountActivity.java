/*
 * Passes only the title 特殊折扣 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class SpecialDiscountActivity extends PlainActivity {
    public SpecialDiscountActivity() {
        super("特殊折扣");
    }
}
