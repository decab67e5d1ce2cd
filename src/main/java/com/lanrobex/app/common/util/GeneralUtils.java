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

    /** Where the device's print settings (LocalPrintParams as JSON) are kept. */
    public static final String PRINT_PARAMS = "local_print_params";

    /** The device's print settings, null until they are first set. */
    public static com.lanrobex.app.data.bean.LocalPrintParams getExistPrintParams() {
        String json = com.nake.modulebase.utils.MMKVCacheUtil.getString(PRINT_PARAMS, "");
        return json.isEmpty() ? null : gson.fromJson(json, com.lanrobex.app.data.bean.LocalPrintParams.class);
    }

    /** Whether a receipt is printed after a payment, as the print settings say. */
    public static boolean isPrintOpen() {
        com.lanrobex.app.data.bean.LocalPrintParams params = getExistPrintParams();
        return params != null && params.getIsPrint() == 1;
    }

    /** Whether this device takes bank cards itself (a card terminal). */
    public static boolean supportUnionPay() {
        return com.lanrobex.app.pay.PayTypeUtils.getInstance().isNeedBankPay();
    }

    /**
     * Whether the scanned code is a customer's pay code (16 to 24 digits; for Huabei instalments an
     * Alipay code, which begins 25 to 30); else says so.
     */
    public static boolean linePaycodePass(boolean isFlowerStage, String code) {
        boolean pass = code != null && code.matches("\\d{16,24}") && (!isFlowerStage || code.matches("(2[5-9]|30)\\d+"));
        if (!pass) ToastUtil.show(isFlowerStage ? "请扫描支付宝付款码" : "请扫描正确的付款码");
        return pass;
    }

    /**
     * Finds the staff member set to take this kind of order's commission by themselves
     * (AutomaticCommissionType: 3 top-up, 4 count top-up, 5 consumption) and tells the screen
     * ("observer.staff.automatched.result", extra resultBean); when there is none nothing is told.
     */
    public static void getStaffAutomaticCommissionType(android.app.Activity activity, String commissionType, String staffId, String isConsume, String isRecharge) {
        NetClient.postJsonAsyn("GetStaffList", new HashMap<>(),
                new NetClient.ResultCallback<BaseResult<java.util.List<com.lanrobex.app.net.http.response.StaffAndClassBean>, String, String>>() {
                    @Override
                    public void onSuccess(int code, BaseResult<java.util.List<com.lanrobex.app.net.http.response.StaffAndClassBean>, String, String> response) {
                        for (com.lanrobex.app.net.http.response.StaffAndClassBean staff : response.getData()) {
                            if (String.valueOf(staff.getAutomaticCommissionType()).equals(commissionType)) {
                                ObserverManager.getManager().notifyObserver(new Intent("observer.staff.automatched.result").putExtra("resultBean", staff));
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        com.nake.modulebase.utils.LogUtils.e("GetStaffList: " + msg);
                    }
                });
    }

    /** Shows the member's sub-card mark on a daughter card; hidden otherwise. */
    public static void setMemberIdentify(android.widget.ImageView view, com.lanrobex.app.net.http.response.MemCardBean member) {
        boolean daughter = member != null && member.getIsDaughterCard() == 1;
        view.setVisibility(daughter ? android.view.View.VISIBLE : android.view.View.GONE);
        if (daughter) view.setImageResource(com.nake.shell.R.mipmap.ic_single_select);
    }

    /**
     * The amount to collect after the money precision (type -1: the company's MoneyPrecision):
     * 0 two decimals rounded, 1 or 2 whole yuan cut, 3 or 7 one decimal cut; null without settings.
     */
    public static java.math.BigDecimal dealMoneyPrecision(int type, double amount, com.lanrobex.app.net.http.response.SysArgumentsBean sysArguments) {
        if (sysArguments == null) return null;
        int precision = type == -1 ? sysArguments.getMoneyPrecision() : type;
        java.math.BigDecimal money = java.math.BigDecimal.valueOf(amount);
        if (precision == 1 || precision == 2) return money.setScale(0, java.math.RoundingMode.DOWN);
        if (precision == 3 || precision == 7) return money.setScale(1, java.math.RoundingMode.DOWN);
        return money.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * The order's goods lines as the consume calls take them; the order's discounts (totalYH) are
     * shared over the lines by their totals, the last line taking what is left.
     */
    public static java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> getGoodsDetails(boolean isCount, java.util.List<com.lanrobex.app.net.http.response.ShowGoodsBean> goods, double discountMoney, double totalYH) {
        java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> details = new java.util.ArrayList<>();
        if (goods == null) return details;
        double sum = 0;
        for (com.lanrobex.app.net.http.response.ShowGoodsBean line : goods) sum = com.nake.modulebase.utils.CommonUtils.doubleSum(sum, line.getTotalPrice());
        double left = totalYH;
        for (int i = 0; i < goods.size(); i++) {
            com.lanrobex.app.net.http.response.ShowGoodsBean line = goods.get(i);
            com.lanrobex.app.net.http.request.ProductConsumeDetail detail = new com.lanrobex.app.net.http.request.ProductConsumeDetail();
            detail.setGoodsID(line.getId());
            detail.setGoodsCode(line.getGoodsCode());
            detail.setGoodsName(line.getGoodsName());
            detail.setGoodsType(line.getGoodsType());
            detail.setIsCombo(line.getIsCombo());
            detail.setNumber(line.getCurrentQuantity());
            detail.setDiscountPrice(line.getPayPrice());
            detail.setTotalMoney(line.getTotalPrice());
            double share = i == goods.size() - 1 || sum <= 0 ? left : com.nake.modulebase.utils.CommonUtils.doubleDivide(totalYH * line.getTotalPrice(), sum, 2);
            detail.setDiscountAmount(share);
            left = com.nake.modulebase.utils.CommonUtils.doubleMinus(left, share);
            detail.setCouponAmount(line.getCouponAmount());
            detail.setBatchCode(line.getBatchCode());
            detail.setIsModify(line.getIsModify());
            detail.setSpecsId(line.getSpecsID());
            detail.setGoodsFlavorList(line.getGoodsFlavorList());
            details.add(detail);
        }
        return details;
    }

    /** The oil order's one line: the gun's amount, the order's discounts and the gun's coupon. */
    public static java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> getOilDetails(com.lanrobex.app.data.bean.GunBean gun, double oilTotalMoney, double totalYH) {
        com.lanrobex.app.net.http.request.ProductConsumeDetail detail = new com.lanrobex.app.net.http.request.ProductConsumeDetail();
        detail.setNumber(1);
        detail.setTotalMoney(oilTotalMoney);
        detail.setDiscountAmount(totalYH);
        detail.setCouponAmount(gun == null ? 0 : gun.getCouponAmount());
        java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> details = new java.util.ArrayList<>();
        details.add(detail);
        return details;
    }

    /**
     * What changed between the lines already sent for a table (old) and the current ones: each
     * goods and spec whose quantity differs, with the difference (negative when fewer).
     */
    public static java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> dealDifferentGoodList(java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> old, java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> now) {
        java.util.Map<String, Double> before = new java.util.HashMap<>();
        for (com.lanrobex.app.net.http.request.ProductConsumeDetail line : old) before.merge(line.getGoodsID() + "/" + line.getSpecsId(), line.getNumber(), Double::sum);
        java.util.List<com.lanrobex.app.net.http.request.ProductConsumeDetail> changes = new java.util.ArrayList<>();
        for (com.lanrobex.app.net.http.request.ProductConsumeDetail line : now) {
            Double was = before.remove(line.getGoodsID() + "/" + line.getSpecsId());
            double diff = com.nake.modulebase.utils.CommonUtils.doubleMinus(line.getNumber(), was == null ? 0 : was);
            if (diff != 0) {
                line.setNumber(diff);
                changes.add(line);
            }
        }
        for (com.lanrobex.app.net.http.request.ProductConsumeDetail line : old) {
            if (before.containsKey(line.getGoodsID() + "/" + line.getSpecsId())) {
                line.setNumber(-line.getNumber());
                changes.add(line);
            }
        }
        return changes;
    }

    /** The member's balance, with the given-money account when the company has that module. */
    public static double getMemberMoney(com.lanrobex.app.net.http.response.MemCardBean member) {
        if (member == null) return 0;
        return com.nake.modulebase.utils.CommonUtils.doubleSum(member.getMoney(), com.nake.modulebase.common.Constant.hasGivenAccountSoft ? member.getGiveMoney() : 0, 2);
    }

    /**
     * How much of an amount the member's given money may pay: the ratio (percent) of the amount,
     * at most the set maximum and the member's given money; 0 without the module.
     */
    public static double getMemberGivenUseMax(com.lanrobex.app.net.http.response.MemCardBean member, double amount) {
        LoginBean login = NewNakeApplication.getInstance().getLoginInfo();
        if (member == null || !com.nake.modulebase.common.Constant.hasGivenAccountSoft || login == null || login.getSysArguments() == null) return 0;
        com.lanrobex.app.net.http.response.SysArgumentsBean args = login.getSysArguments();
        double max = com.nake.modulebase.utils.CommonUtils.doubleDivide(com.nake.modulebase.utils.CommonUtils.doubleMulti(amount, args.getGiveAccountUseRatio()), 100.0, 2);
        return Math.min(Math.min(max, args.getGiveAccountUseMoney()), member.getGiveMoney());
    }

    /**
     * How an advance payment can be given back: the company's cash, bank-card and (with a member)
     * balance payment methods.
     */
    public static java.util.List<com.lanrobex.app.data.bean.SubscribePayMethod.ListBean> dealAdvanceRebackPayments(android.app.Activity activity, boolean isMemberExist) {
        com.google.gson.JsonArray methods = new com.google.gson.JsonArray();
        LoginBean login = NewNakeApplication.getInstance().getLoginInfo();
        if (login != null && login.getSysArguments() != null && login.getSysArguments().getPaymentConfig() != null) {
            for (com.lanrobex.app.net.http.response.PaymentConfigBean config : login.getSysArguments().getPaymentConfig()) {
                String code = config.getCode();
                if (code.equals("001") || code.equals("004") || code.equals("002") && isMemberExist) {
                    com.google.gson.JsonObject method = new com.google.gson.JsonObject();
                    method.addProperty("PaymentCode", code);
                    method.addProperty("PaymentName", config.getName());
                    methods.add(method);
                }
            }
        }
        return gson.fromJson(methods, new com.google.gson.reflect.TypeToken<java.util.List<com.lanrobex.app.data.bean.SubscribePayMethod.ListBean>>() { }.getType());
    }
}
