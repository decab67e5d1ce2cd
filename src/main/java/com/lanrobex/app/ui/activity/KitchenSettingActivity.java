/*
 * Kitchen settings screen (后厨设置): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class KitchenSettingActivity extends PlainActivity {
    public KitchenSettingActivity() {
        super("后厨设置");
    }
}
