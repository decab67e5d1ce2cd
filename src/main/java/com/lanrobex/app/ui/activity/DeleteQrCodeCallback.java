/*
 * Handles the reply to a QR code delete: on failure it shows the server message.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.nake.modulebase.utils.ToastUtil;

class DeleteQrCodeCallback extends NetClient.ResultCallback<BaseResult<String, String, String>> {
    final BuffetSettingActivity activity;

    DeleteQrCodeCallback(BuffetSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onSuccess(int code, BaseResult<String, String, String> content) {
        ToastUtil.show("删除成功");
        // On success it toasts, then resets the page first so getPageData replaces dataList
        // instead of appending, and reloads with the loading dialog.
        activity.currentPageIndex = 1;
        activity.getPageData(true);
    }

    public void onFailure(int code, String msg) {
        ToastUtil.show(msg);
    }
}
