/*
 * Passes only the title 预约订单 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class SubscribeDillActivity extends PlainActivity {
    public SubscribeDillActivity() {
        super("预约订单");
    }
}
