/*
 * Passes only the title 注销进度 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity.accountunregister;

import com.lanrobex.app.common.base.PlainActivity;

public class AccountUnregisterStatusAct extends PlainActivity {
    public AccountUnregisterStatusAct() {
        super("注销进度");
    }
}
