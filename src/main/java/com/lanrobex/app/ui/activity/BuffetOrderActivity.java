/*
 * Ordering orders screen (点餐订单): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class BuffetOrderActivity extends PlainActivity {
    public BuffetOrderActivity() {
        super("点餐订单");
    }
}
