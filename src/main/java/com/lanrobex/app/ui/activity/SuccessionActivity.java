/*
 * Passes only the title 充次续次 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class SuccessionActivity extends PlainActivity {
    public SuccessionActivity() {
        super("充次续次");
    }
}
