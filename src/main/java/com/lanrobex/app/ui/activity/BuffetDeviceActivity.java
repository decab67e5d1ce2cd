/*
 * Device management screen (设备管理): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class BuffetDeviceActivity extends PlainActivity {
    public BuffetDeviceActivity() {
        super("设备管理");
    }
}
