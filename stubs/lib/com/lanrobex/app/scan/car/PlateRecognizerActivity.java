// Stands in for the plate camera: a plain screen where the plate is typed; 确定 returns it as "result".
package com.lanrobex.app.scan.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.app.common.base.PlainActivity;
import com.nake.shell.R;

public class PlateRecognizerActivity extends PlainActivity {
    public PlateRecognizerActivity() {
        super("车牌识别");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) ((TextView) findViewById(R.id.title)).setText(title);
        LinearLayout root = (LinearLayout) findViewById(R.id.toolbar).getParent();
        EditText plate = new EditText(this);
        plate.setId(R.id.et_plate);
        plate.setHint("车牌号");
        plate.setSingleLine(true);
        root.addView(plate);
        Button ok = new Button(this);
        ok.setId(R.id.btn_plate_ok);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("result", plate.getText().toString().trim()));
            finish();
        });
        root.addView(ok);
    }
}
