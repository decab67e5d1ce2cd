/*
 * Contact us screen (联系我们): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class ContactUsActivity extends PlainActivity {
    public ContactUsActivity() {
        super("联系我们");
    }
}
