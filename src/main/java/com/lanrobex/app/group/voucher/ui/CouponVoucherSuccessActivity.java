/*
 * Shows the screen reached after a voucher check succeeds. It sets the toolbar title to 验券详情 and
 * has one button, btn_inspection, that closes the screen. Setup runs once in onCreate, in this
 * order: inflate the layout, bind the views, then set the title.
 */
package com.lanrobex.app.group.voucher.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrobex.app.common.base.BaseActivity;
import com.nake.shell.R;

/**
 * 验券成功界面
 */
public class CouponVoucherSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_voucher_success);
        // Binding must happen before iniview. iniview reads the toolbar field, and that field
        // stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        iniview();
    }

    private void iniview() {
        Toolbar toolbar = initToolbar(this.toolbar);
        TextView tv_title = toolbar.findViewById(R.id.title);
        tv_title.setText("验券详情");
    }

    @OnClick({ R.id.btn_inspection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_inspection:
                finish();
                break;
        }
    }
}
