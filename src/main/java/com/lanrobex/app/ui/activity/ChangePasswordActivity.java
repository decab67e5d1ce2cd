/*
 * Change password screen (修改密码): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class ChangePasswordActivity extends PlainActivity {
    public ChangePasswordActivity() {
        super("修改密码");
    }
}
