/*
 * Shows a list handed in by the caller, with no request; each row is the payment method name, the
 * currency mark and the amount.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.data.bean.AdvanceChargeLogBean;
import com.nake.modulebase.utils.CommonUtils;

import java.util.List;

/**
 * The advance payments of a reservation ("logList"), one row each with its method and amount.
 */
public class SubscribeMoneyRecordAct extends SubscribePickActivity<AdvanceChargeLogBean> {
    @Override
    protected String title() {
        return "预约金记录";
    }

    @Override
    protected String rowText(AdvanceChargeLogBean item) {
        return item.getPaymentCodeName() + "  " + CommonUtils.getRMBMark() + CommonUtils.showDouble(item.getPaymentAmount(), true);
    }

    /**
     * Empty: tapping a record does nothing, and the screen stays open.
     */
    @Override
    protected void picked(AdvanceChargeLogBean item) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void load() {
        // A missing logList extra casts to null, which show turns into an empty list.
        show((List<AdvanceChargeLogBean>) getIntent().getSerializableExtra("logList"));
    }
}
