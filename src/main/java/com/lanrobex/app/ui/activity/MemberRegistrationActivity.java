/*
 * Hands the fixed string 会员登记 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class MemberRegistrationActivity extends PlainActivity {
    public MemberRegistrationActivity() {
        super("会员登记");
    }
}
