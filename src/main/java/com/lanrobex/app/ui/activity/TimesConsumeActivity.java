/*
 * Passes only the title 计次消费 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class TimesConsumeActivity extends PlainActivity {
    public TimesConsumeActivity() {
        super("计次消费");
    }
}
