/*
 * Handles the reply to saving the ordering rules. Both outcomes hide the loading dialog shown
 * before the request; success then shows a confirmation toast and failure shows the server
 * message, and nothing is reloaded.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.nake.modulebase.utils.ToastUtil;

class SaveRulesCallback extends NetClient.ResultCallback<BaseResult<String, String, String>> {
    final BuffetSettingActivity activity;

    SaveRulesCallback(BuffetSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public void onSuccess(int code, BaseResult<String, String, String> content) {
        activity.hideLoading();
        ToastUtil.show("操作成功");
    }

    public void onFailure(int code, String msg) {
        activity.hideLoading();
        ToastUtil.show(msg);
    }
}
