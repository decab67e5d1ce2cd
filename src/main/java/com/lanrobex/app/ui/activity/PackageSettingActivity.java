/*
 * Hands the fixed string 套餐设置 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class PackageSettingActivity extends PlainActivity {
    public PackageSettingActivity() {
        super("套餐设置");
    }
}
