package com.lanrobex.app.ui.activity;

import android.os.Bundle;

import com.lanrobex.app.common.base.PlainActivity;
import com.nake.shell.R;

/**
 * Shift handover: confirming it returns OK, after which the caller signs the operator out.
 */
public class HandOverActivity extends PlainActivity {
    public HandOverActivity() {
        super("交接班");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_confirm).setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
