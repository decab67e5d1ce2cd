/*
 * Category management screen (分类管理): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class ClassificationActivity extends PlainActivity {
    public ClassificationActivity() {
        super("分类管理");
    }
}
