/*
 * Hands the fixed string 会员详情 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class MemberDetailsActivity extends PlainActivity {
    public MemberDetailsActivity() {
        super("会员详情");
    }
}
