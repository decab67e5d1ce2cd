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
        MODULE_KEYS.put(1, "app.cashier.quickconsume");
        MODULE_KEYS.put(2, "app.cashier.goodsconsume");
        MODULE_KEYS.put(3, "app.cashier.oilconsume");
        MODULE_KEYS.put(4, "app.cashier.roomorder");
        MODULE_KEYS.put(5, "restaurant.consume.shop.order");
        MODULE_KEYS.put(6, "restaurant.queue.callnumber");
        MODULE_KEYS.put(101, "app.member.register");
        MODULE_KEYS.put(102, "app.member.recharge");
        MODULE_KEYS.put(103, "app.member.rechargecount");
        MODULE_KEYS.put(104, "app.member.level");
        MODULE_KEYS.put(105, "app.mall.order");
        MODULE_KEYS.put(106, "app.point.redeem");
        MODULE_KEYS.put(107, "app.point.change");
        MODULE_KEYS.put(108, "app.goods.manager");
        MODULE_KEYS.put(109, "app.goods.stockin");
        MODULE_KEYS.put(110, "restaurant.device");
        MODULE_KEYS.put(111, "restaurant.consume.setting");
        MODULE_KEYS.put(112, "restaurant.queue.setting");
        MODULE_KEYS.put(113, "app.goods.batchprice");
        MODULE_KEYS.put(1001, "marketing.center.topup.gift");
        MODULE_KEYS.put(1002, "marketing.center.recommend.gift");
        MODULE_KEYS.put(1003, "marketing.center.newcomer.gift");
        MODULE_KEYS.put(1004, "marketing.center.coupon");
        MODULE_KEYS.put(1005, "marketing.center.coupon.writeoff");
        MODULE_KEYS.put(1006, "app.order.center");
        MODULE_KEYS.put(1007, "app.cashier.restingorder");
        MODULE_KEYS.put(1008, "app.goods.inventory");
        MODULE_KEYS.put(1009, "app.goods.package");
        MODULE_KEYS.put(1010, "marketing.center.recommend.setting");
        MODULE_KEYS.put(1011, "app.system.argument");
        MODULE_KEYS.put(1012, "app.goodspecs.manager");
        MODULE_KEYS.put(1013, "marketing.center.consume.rebate");
        MODULE_KEYS.put(1014, "app.payout.manager");
        MODULE_KEYS.put(1015, "app.cashier.fixedamount");
        MODULE_KEYS.put(1016, "app.cashier.quickdeduction");
        MODULE_KEYS.put(1017, "app.cashier.timesconsume");
        MODULE_KEYS.put(1018, "restaurant.kitchen.setting");
        MODULE_KEYS.put(1019, "app.room.manager");
        MODULE_KEYS.put(1020, "app.reservation.order");
        MODULE_KEYS.put(1021, "app.member.chargepackage");
        MODULE_KEYS.put(1022, "app.goods.transfer");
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
}
