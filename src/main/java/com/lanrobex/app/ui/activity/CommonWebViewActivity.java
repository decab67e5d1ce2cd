/*
 * Web page screen (网页): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class CommonWebViewActivity extends PlainActivity {
    public CommonWebViewActivity() {
        super("网页");
    }
}
