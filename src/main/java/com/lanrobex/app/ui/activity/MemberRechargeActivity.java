/*
 * Hands the fixed string 会员充值 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class MemberRechargeActivity extends PlainActivity {
    public MemberRechargeActivity() {
        super("会员充值");
    }
}
