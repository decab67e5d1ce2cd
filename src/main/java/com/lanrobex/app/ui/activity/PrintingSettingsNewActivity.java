/*
 * Hands the fixed string 打印设置 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class PrintingSettingsNewActivity extends PlainActivity {
    public PrintingSettingsNewActivity() {
        super("打印设置");
    }
}
