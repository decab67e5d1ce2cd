/*
 * Hands the fixed string 积分变动 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class PointChangeActivity extends PlainActivity {
    public PointChangeActivity() {
        super("积分变动");
    }
}
