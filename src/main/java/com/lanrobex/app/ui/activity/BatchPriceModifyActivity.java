/*
 * Batch price change screen (批量改价): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class BatchPriceModifyActivity extends PlainActivity {
    public BatchPriceModifyActivity() {
        super("批量改价");
    }
}
