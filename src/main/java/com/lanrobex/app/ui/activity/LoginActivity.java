/*
 * Checks that the account and password are filled in and posts them to Login. On success, it
 * stores the returned login data in the application, the shared permissions and caches, then opens
 * MainActivity. Two side tasks start from the success path: cacheGoodsClasses posts its own
 * request and writes only when that answers, while cacheSubscribePayList builds the advance
 * payment list from the login's payment config at once. MainActivity is started without waiting
 * for the goods classes, so they may arrive after it opens.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodsClassBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.component.InternalProcess;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: account and password → Login; the login info and permissions are kept, then the
 * main screen opens.
 */
public class LoginActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The account is trimmed, but the password is sent as typed, spaces included.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Each empty field stops the login with a toast before any request is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        hintKeyBoard();
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("Account", account);
        map.put("Password", password);
        NetClient.postJsonAsyn("Login", map, new NetClient.ResultCallback<BaseResult<LoginBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<LoginBean, String, String> response) {
                hideLoading();
                LoginBean loginBean = response.getData();
                NewNakeApplication.getInstance().setLoginInfo(loginBean);
                // ImageAddr is set from InternalProcess's server address on each successful login.
                NewNakeApplication.ImageAddr = InternalProcess.getInstance().getServerAddr();
                ActivityShareData.getmInstance().setPermissions(loginBean.getPermissions());
                // Not awaited: the main screen opens while this request is still out.
                cacheGoodsClasses();
                Constant.applySoftModules(loginBean.getSoftModuleJson());
                cacheSubscribePayList(loginBean);
                // finish removes the login screen, so pressing back does not return to it.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
            }
        });
    }

    /** Keeps the goods classes for the goods pickers (GOODCLASS_CACHE, as the server lists them). */
    private static void cacheGoodsClasses() {
        NetClient.postJsonAsyn("GetGoodsClassList", new HashMap<>(), new NetClient.ResultCallback<BaseResult<List<GoodsClassBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<GoodsClassBean>, String, String> response) {
                // A null list leaves the previous cache unchanged, as does a failure.
                if (response.getData() != null) {
                    MMKVCacheUtil.putStringMulti("GOODCLASS_CACHE", GeneralUtils.getGsonUtil().toJson(response.getData()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Keeps the advance payment methods ("subscribe_money_paylist") from the login's payment
     * configuration: cash, balance and bank card as configured, and scan-code when WeChat or Alipay is.
     */
    private static void cacheSubscribePayList(LoginBean loginBean) {
        // Uses fastjson types here, unlike the Gson used for the goods class cache.
        com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
        boolean scan = false;
        if (loginBean.getSysArguments() != null && loginBean.getSysArguments().getPaymentConfig() != null) {
            for (com.lanrobex.app.net.http.response.PaymentConfigBean config : loginBean.getSysArguments().getPaymentConfig()) {
                // Only these three codes are copied, each with its configured name. Other codes
                // are not listed.
                if (config.getCode().equals("001") || config.getCode().equals("002") || config.getCode().equals("004")) {
                    list.add(new com.alibaba.fastjson.JSONObject().fluentPut("PaymentCode", config.getCode()).fluentPut("PaymentName", config.getName()));
                }
                // scan becomes true if either of these codes appears anywhere in the config.
                scan |= config.getCode().equals("010") || config.getCode().equals("020");
            }
        }
        // Added once, at the end. Example: a config of 001, 010 and 020 gives [001, 005].
        if (scan) list.add(new com.alibaba.fastjson.JSONObject().fluentPut("PaymentCode", "005").fluentPut("PaymentName", "扫码支付"));
        // Stored as an object with a List array, overwriting the previous entry even when the list
        // is empty.
        com.nake.modulebase.utils.MMKVCacheUtil.putStringMulti("subscribe_money_paylist", new com.alibaba.fastjson.JSONObject().fluentPut("List", list).toJSONString());
    }
}
