/*
 * Queue settings screen (排队设置): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class BuffetQueueSettingActivity extends PlainActivity {
    public BuffetQueueSettingActivity() {
        super("排队设置");
    }
}
