package com.lanrobex.app.ui.activity;

import android.content.Intent;

import com.lanrobex.app.common.base.PlainActivity;

public class AddQrCodeActivity extends PlainActivity {
    public AddQrCodeActivity() {
        super("新增二维码");
    }

    /** The code list behind reloads when this screen closes. */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
