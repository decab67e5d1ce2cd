/*
 * Hands PlainActivity's constructor the text 会员等级 and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class AddMemLevelActivity extends PlainActivity {
    public AddMemLevelActivity() {
        super("会员等级");
    }
}
