/*
 * Hands the fixed string 推送设置 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class PushSettingActivity extends PlainActivity {
    public PushSettingActivity() {
        super("推送设置");
    }
}
