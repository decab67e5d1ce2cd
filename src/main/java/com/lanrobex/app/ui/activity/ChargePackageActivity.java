/*
 * Count top-up packages screen (充次套餐): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class ChargePackageActivity extends PlainActivity {
    public ChargePackageActivity() {
        super("充次套餐");
    }
}
