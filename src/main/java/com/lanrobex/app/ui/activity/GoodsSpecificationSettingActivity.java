/*
 * Specification settings screen (规格设置): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class GoodsSpecificationSettingActivity extends PlainActivity {
    public GoodsSpecificationSettingActivity() {
        super("规格设置");
    }
}
