/*
 * Hands the fixed string 个人信息 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class PersonalActivity extends PlainActivity {
    public PersonalActivity() {
        super("个人信息");
    }
}
