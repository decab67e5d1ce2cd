/*
 * Passes only the title 账号注销 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity.accountunregister;

import com.lanrobex.app.common.base.PlainActivity;

public class AccountUnregisterAct extends PlainActivity {
    public AccountUnregisterAct() {
        super("账号注销");
    }
}
