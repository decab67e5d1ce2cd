/*
 * Hands the fixed string 积分兑换 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class RedeemActivity extends PlainActivity {
    public RedeemActivity() {
        super("积分兑换");
    }
}
