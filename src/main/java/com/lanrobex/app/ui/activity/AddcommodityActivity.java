/*
 * Hands PlainActivity's constructor the text 商品信息 and adds nothing else.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class AddcommodityActivity extends PlainActivity {
    public AddcommodityActivity() {
        super("商品信息");
    }
}
