/*
 * Hands the fixed string 咨询顾问 to the PlainActivity constructor and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class LoginOnTrialUseDialog extends PlainActivity {
    public LoginOnTrialUseDialog() {
        super("咨询顾问");
    }
}
