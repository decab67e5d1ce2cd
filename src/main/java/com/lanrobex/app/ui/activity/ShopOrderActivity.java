/*
 * Passes only the title 商城订单 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class ShopOrderActivity extends PlainActivity {
    public ShopOrderActivity() {
        super("商城订单");
    }
}
