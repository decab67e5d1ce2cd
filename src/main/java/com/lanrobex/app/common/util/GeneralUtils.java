package com.lanrobex.app.common.util;

import android.content.Intent;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.SecuritySecondBean;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.nake.modulebase.utils.ToastUtil;

import java.util.HashMap;

/**
 * Rules shared by the screens.
 */
public class GeneralUtils {
    private static final Gson gson = new Gson();

    /** The company account's security score, once loaded. */
    public static SecuritySecondBean securitySecondBean;

    /** The software module key that each function tag needs. */
    private static final SparseArray<String> MODULE_KEYS = new SparseArray<>();

    static {
        MODULE_KEYS.put(1001, "marketing.center.topup.gift");
        MODULE_KEYS.put(1013, "marketing.center.consume.rebate");
    }

    /**
     * Whether the company's software modules include the one the function tag needs. A refusal
     * shows a toast when tell is true.
     */
    public static boolean moduleHasPermmission(int tag, boolean tell) {
        LoginBean loginInfo = NewNakeApplication.getInstance().getLoginInfo();
        String key = MODULE_KEYS.get(tag);
        boolean has = loginInfo != null && key != null && loginInfo.getSoftModuleJson() != null
                && loginInfo.getSoftModuleJson().contains("\"" + key + "\"");
        if (!has && tell) {
            ToastUtil.show("没有该功能权限");
        }
        return has;
    }

    /**
     * Loads the company's security score into securitySecondBean and tells the observers
     * ("observer.company.security.second.info"); with enter true it then asks for the score page
     * ("observer.company.security.second.enter").
     */
    public static void findCompAccountSecrityCompGrade(boolean enter) {
        NetClient.postJsonAsyn("FindCompAccountSecrityCompGrade", new HashMap<>(),
                new NetClient.ResultCallback<BaseResult<SecuritySecondBean, String, String>>() {
                    @Override
                    public void onSuccess(int code, BaseResult<SecuritySecondBean, String, String> response) {
                        securitySecondBean = response.getData();
                        ObserverManager.getManager().notifyObserver(new Intent("observer.company.security.second.info"));
                        if (enter) {
                            ObserverManager.getManager().notifyObserver(new Intent("observer.company.security.second.enter"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (enter) ToastUtil.show(msg);
                    }
                });
    }

    public static Gson getGsonUtil() {
        return gson;
    }

    /** The payments as HTML text: one line each, its name and amount. */
    public static String getPayments(java.util.List<com.lanrobex.app.net.http.response.PaymentsBean> payments) {
        StringBuilder text = new StringBuilder();
        for (com.lanrobex.app.net.http.response.PaymentsBean payment : payments) {
            if (text.length() > 0) text.append("<br>");
            text.append(android.text.TextUtils.htmlEncode(payment.getPaymentName())).append(" <font color='#E53935'>")
                    .append(com.nake.modulebase.utils.CommonUtils.getRMBMark())
                    .append(com.nake.modulebase.utils.CommonUtils.showDouble(payment.getPayAmount(), true)).append("</font>");
        }
        return text.toString();
    }

    /** Shows the goods' picture (path under the image address), else the placeholder of its type (goods and combos, or services). */
    public static void setGoodImg(android.content.Context context, android.widget.ImageView view, int goodsType, String path) {
        int placeholder = goodsType == 1 || goodsType == 5 ? com.nake.shell.R.mipmap.icon_goods : com.nake.shell.R.mipmap.icon_service;
        if (android.text.TextUtils.isEmpty(path)) {
            view.setImageResource(placeholder);
        } else {
            com.bumptech.glide.Glide.with(context).load(NewNakeApplication.ImageAddr + path)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
        }
    }
}
