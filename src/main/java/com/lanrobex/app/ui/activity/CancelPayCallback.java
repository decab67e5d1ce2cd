/*
 * Handles the reply to a cancel-payment request for a PaymentActivity. On success it hides the
 * loading indicator, cancels through the activity's payUtil when one is set, and resets the flower
 * stage with two false flags and two empty strings. On failure it hides loading, logs the message
 * and shows it as a toast.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;

class CancelPayCallback extends NetClient.ResultCallback<BaseResult<String, String, String>> {
    final PaymentActivity activity;

    CancelPayCallback(PaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, BaseResult<String, String, String> data) {
        this.activity.hideLoading();
        if (this.activity.payUtil != null) {
            this.activity.payUtil.canclePay();
        }
        this.activity.resetFlowerStage(false, false, "", "");
    }

    @Override
    public void onFailure(int code, String msg) {
        this.activity.hideLoading();
        LogUtils.e("CancelPay onFailure：" + msg);
        ToastUtil.show(msg);
    }
}
