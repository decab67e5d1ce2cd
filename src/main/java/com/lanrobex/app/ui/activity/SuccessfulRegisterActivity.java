/*
 * Shows the paid amount and, when an order is passed, its ID followed by one line per payment. The
 * only action on the screen closes it.
 */
package com.lanrobex.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.net.http.response.PaymentsBean;
import com.lanrobex.app.net.http.response.PrintBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.shell.R;

/**
 * Shows a paid order (extras payAmount and order_data, the PrintBean); 完成 or back closes it,
 * which returns to the payment screen.
 */
public class SuccessfulRegisterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_register);
        ((TextView) initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title)).setText("支付成功");
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(CommonUtils.getRMBMark()
                + CommonUtils.showDouble(getIntent().getDoubleExtra("payAmount", 0), true));
        // Without order_data, tv_order_info is never set and keeps what the layout gives it; the
        // amount line above shows 0 when payAmount is missing.
        PrintBean order = (PrintBean) getIntent().getSerializableExtra("order_data");
        if (order != null) {
            // For example, order ID 1001 with two payments gives three lines: 订单号 1001, then for
            // each payment its name, a space, the currency mark and its amount.
            StringBuilder info = new StringBuilder("订单号 " + order.getOrderID());
            // A null payments list leaves only the order number line.
            if (order.getPayments() != null) {
                for (PaymentsBean payment : order.getPayments()) {
                    info.append('\n').append(payment.getPaymentName()).append(' ').append(CommonUtils.getRMBMark())
                            .append(CommonUtils.showDouble(payment.getPayAmount(), true));
                }
            }
            ((TextView) findViewById(R.id.tv_order_info)).setText(info);
        }
        findViewById(R.id.rtv_finish).setOnClickListener(v -> finish());
    }
}
