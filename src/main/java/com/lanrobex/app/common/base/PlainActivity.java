package com.lanrobex.app.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nake.shell.R;

/**
 * A screen that shows only the toolbar with its title; the title comes from the extra
 * "TitleName" when given.
 */
public class PlainActivity extends BaseActivity {
    private final String title;

    public PlainActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plain);
        String name = getIntent().getStringExtra("TitleName");
        TextView titleView = initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title);
        titleView.setText(TextUtils.isEmpty(name) ? title : name);
    }
}
