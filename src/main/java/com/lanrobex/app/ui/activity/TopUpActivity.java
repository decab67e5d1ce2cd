/*
 * Shows the 储值营销 screen, which takes the title 消费返利 instead when uitype is false.
 */
package com.lanrobex.app.ui.activity;

import android.os.Bundle;

import com.lanrobex.app.common.base.PlainActivity;

/**
 * Stored-value marketing (extra uitype true) or consumption rebates (false).
 */
public class TopUpActivity extends PlainActivity {
    public TopUpActivity() {
        super("储值营销");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only an explicit false changes the title; the default true keeps the constructor's
        // title. The extra is written before super.onCreate, so anything that reads the intent
        // there sees it.
        if (!getIntent().getBooleanExtra("uitype", true)) {
            getIntent().putExtra("TitleName", "消费返利");
        }
        super.onCreate(savedInstanceState);
    }
}
