/*
 * Queue number calling screen (排队叫号): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class BuffetQueueCallNumberActivity extends PlainActivity {
    public BuffetQueueCallNumberActivity() {
        super("排队叫号");
    }
}
