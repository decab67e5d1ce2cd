/*
 * Passes only the title 短信群发 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class SmsSendActivity extends PlainActivity {
    public SmsSendActivity() {
        super("短信群发");
    }
}
