package com.lanrobex.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.cocoa.permissions.PermissionsAssemblyUtils;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.HXStasffBean;
import com.lanrobex.app.data.db.CacheManager;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.device.PrinterFactory;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.pay.PayTypeUtils;
import com.lanrobex.app.ui.widget.MDialog;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.device.BluetoothPrinter;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.OrderCodeFactory;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Checkout screen. It checks staff, password, printer and amount rules, then routes the payment to
 * bank card, camera scan or a direct server submit.
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.STicketPrinting)
    SwitchButton STicketPrinting;
    @BindView(R.id.RlPassword)
    RelativeLayout RlPassword;
    @BindView(R.id.EtPayPassword)
    EditText EtPayPassword;
    @BindView(R.id.v_payoneunable)
    View vPayoneunable;
    @BindView(R.id.v_payunionunable)
    View vPayunionunable;

    /**
     * Used when no single method is passed to doPay.
     */
    private ArrayList<PaymentConfigBean> selectedPayment = new ArrayList<>();
    private MemCardBean memberInfo = null;
    private boolean isDaughterConsume;
    private int consumeType = -1;
    private double pointCashPrecent = 0;
    private boolean dinnerConsumeNow;
    private boolean hasChargeCountGoods = false;
    private double needPayAmount = 0;
    private double sysMPrecisionRange;

    // 会员密码
    private String memberPassword = null;
    private double scanPayAmount = 0;
    private boolean bankUnionPaySelect = false;
    private double unionPayAmount = 0;
    private double couponAmount = 0;
    private double advanceChargeAmountNeed;
    private double onLinePayAmount;
    private String thirdpartyPassword = null;
    private String thirdpartyOrderID = null;
    private PaymentConfigBean thirdpartyPaymentConfigBean = null;
    private ArrayList<HXStasffBean> toServiceStaff = null;
    private LoginBean loginBean = null;
    /**
     * Kept while printer settings are open so payment can resume afterwards.
     */
    private PaymentConfigBean printsettingPaymentConfigBean = null; // 打印设置返回后使用
    private double unionPayAmountTemp = 0;
    private PaymentConfigBean paymentConfigBeanTemp = null;
    private boolean onlinePaySelect = false;  // 是否选择了第三方支付

    private boolean flowerStageSelect = false; // 花呗分期

    private boolean isClickedPay = false;

    //预支款返扣金额
    private double advanceRebackAmount;
    private double yfkPayAmount;
    private PaymentConfigBean yfkPaymentConfig;
    private String yfkPassWord = "";
    //消费优惠的金额
    private double consumeDiscountMoney = 0;

    private void verifyPassword(PaymentConfigBean paymentConfigBean, final String password, MDialog inputDialog) {
        if (memberInfo == null) {
            ToastUtil.show("未获取到会员信息");
            return;
        }
        showLoading();
        final Map<String, String> map = new HashMap<>();
        map.put("MemId", memberInfo.getId());
        map.put("MemberPwd", password);
        map.put("Source", "3");
        // DaughterID is sent only for daughter cards.
        if (memberInfo.getIsDaughterCard() == 1) {  // 子卡消费
            map.put("DaughterID", memberInfo.getDaughterID());
        }
        NetClient.postJsonAsyn("CheckMemberPwd", map, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
            @Override
            public void onSuccess(int statusCode, BaseResult<String, String, String> response) {
                hideLoading();
                // Remember the verified password, then re-enter doPay with isEventClicked false so
                // the prompt isn't shown again.
                memberPassword = password;
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                doPay(paymentConfigBean, false, password);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // The dialog stays open on failure so the user can retry.
                hideLoading();
                ToastUtil.show(errorMsg);
            }
        });

    }

    private void doPay(PaymentConfigBean paymentConfigBean, boolean isEventClicked, final String password) {
        LogUtils.f(" ------------------> test times  ");
        try {
            // consumeType 104 never needs staff. Any exception while reading the setting skips the
            // check and lets payment go on.
            if (NewNakeApplication.getInstance().getLoginInfo().getSysArguments().getIsConsumeMandatoryStaff() == 1) {
                if (consumeType != 104 && (toServiceStaff == null || toServiceStaff.size() == 0)) {
                    ToastUtil.show("请选择提成员工");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared on every attempt; payNow stashes a fresh bean only on the bank card path.
        paymentConfigBeanTemp = null;
        final String onlinePay_WX_ALI_EPay_ID_002 = "002";
        final String onlinePay_BankUnionPay_ID_004 = "004";     //银行卡支付 -----  ID: 004
        final String onlinePay_MemberPay_ID_003 = "003";
        final String onlinePay_PointPay_ID_005 = "005";
        final String onlinePay_BonusPay_ID_006 = "006";
        final String onlinePay_ScorePay_ID_007 = "007";
        final String onlinePay_couponPay_ID_008 = "008";
        final String onlinePay_creditPay_021="021";
        double payMoney;// 当前支付金额
        if (paymentConfigBean != null) {
            // Amount still owed on this method: discounted total less precision range, coupon and
            // advance charge, at 2 decimals. Example: 100 - (0.01 + 10 + 20) = 69.99.
            payMoney = CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(sysMPrecisionRange, CommonUtils.doubleSum(couponAmount, advanceChargeAmountNeed)), 2);
            String payCode = paymentConfigBean.getCode();
            LogUtils.f("  payCode: " + payCode);

            // Point pay and credit pay put the whole amount on scanPayAmount. payNow starts a scan
            // only if onlinePaySelect or flowerStageSelect is set.
            if (payCode.equals(onlinePay_PointPay_ID_005)) {
                scanPayAmount = payMoney;
                bankUnionPaySelect = false;
            } else if (payCode.equals(onlinePay_creditPay_021)) {
                scanPayAmount = payMoney;
                bankUnionPaySelect = false;
            } else if (payCode.equals(onlinePay_WX_ALI_EPay_ID_002) || payCode.equals(onlinePay_BonusPay_ID_006) || payCode.equals(onlinePay_ScorePay_ID_007) || payCode.equals(onlinePay_couponPay_ID_008)) {
                if (!judgeBalanceAndOilPay(payCode)) {
                    hideLoading();
                    bankUnionPaySelect = false;
                    return;
                }

            } else if (payCode.equals(onlinePay_MemberPay_ID_003)) {
                // 判断支付金额是否大于会员积分可抵扣金额
                BigDecimal bigDecimal = BigDecimal.valueOf(pointCashPrecent * memberInfo.getPoint());
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                if (payMoney > bigDecimal.doubleValue()) {
                    hideLoading();
                    ToastUtil.show("待收款金额大于会员积分可抵扣金额，无法支付");
                    return;
                }
                bankUnionPaySelect = false;
            } else if (payCode.equals(onlinePay_BankUnionPay_ID_004)) {  // 银联
                // If the device lacks union pay, bankUnionPaySelect and unionPayAmount keep
                // whatever they held before.
                if (GeneralUtils.supportUnionPay()) {   // 支持银联支付  ------> 在 payNow( ) 中发起
                    bankUnionPaySelect = true;
                    unionPayAmount = payMoney;
                }
            } else {
                bankUnionPaySelect = false;
                LogUtils.e(" 未处理的支付类型 !" + payCode);
            }
        } else {  // 多种支付方式
            // Compared in whole cents so float noise can't block payment. The split must match the
            // total exactly: above zero is underpaid, below zero is overpaid.
            long payAmountLong = Math.round(needPayAmount * 100);
            if (payAmountLong > 0) {
                hideLoading();
                ToastUtil.show("待收款金额大于0，无法支付");
                return;
            } else if (payAmountLong < 0) {
                hideLoading();
                ToastUtil.show("支付的总金额大于折后金额，无法支付");
                return;
            }

            for (PaymentConfigBean tempPaymentConfigBean :
                    selectedPayment) {
                String payCode = tempPaymentConfigBean.getCode();

                if (payCode.equals(onlinePay_WX_ALI_EPay_ID_002) || payCode.equals(onlinePay_BonusPay_ID_006) || payCode.equals(onlinePay_ScorePay_ID_007) || payCode.equals(onlinePay_couponPay_ID_008)) {
                    if (!judgeBalanceAndOilPay(payCode)) {
                        hideLoading();
                        return;
                    }
                }
            }
            // With several methods, the per-method amounts live in selectedPayment, so the amount
            // passed on is 0.
            payMoney = 0;
        }
        // A receipt is wanted but no printer is available. Open printer settings (request 300) and
        // keep the bean to resume. isEventClicked is not kept.
        if (STicketPrinting.isChecked() && !PrinterFactory.deviceHasPrinter() && !BluetoothPrinter.getInstance().isConnected()) {   // 打开了 小票打印 ---> 提示连接打印机
            Intent intent = new Intent();
            intent.setClass(this, PrintingSettingsActivity.class);
            startActivityForResult(intent, 300);
            printsettingPaymentConfigBean = paymentConfigBean;
            return;
        }

        if (isEventClicked) {
            // Cleared on every tap so a password checked for an earlier attempt can't carry over.
            // verifyPassword sets it again and re-enters with isEventClicked false, which skips
            // this block.
            memberPassword = null; // 密码只验证一次
            if (paymentConfigBean != null) {
                // A password can be needed only when the order has charge-count goods or the
                // method draws on the member account (002, 003, 006, 007, 008), and only when a
                // member is loaded.
                boolean hasCom = hasChargeCountGoods;
                if (!hasCom) {
                    String s = paymentConfigBean.getCode();
                    if (s.equals("002") || s.equals("006") || s.equals("007") || s.equals("008") || s.equals("003")) {
                        hasCom = true;
                    }
                }
                boolean isNeedCheckPassword = hasCom && memberInfo != null;
                if (isNeedCheckPassword) {
                    if (isDaughterConsume && memberInfo.getIsOpenPwd() == 1) {
                        isNeedCheckPassword = true;
                    } else {
                        isNeedCheckPassword = false;
                    }
                    // For a daughter card the prompt depends only on isDaughterConsume together
                    // with IsOpenPwd; for a parent card IsExistPwd == 1 always forces the prompt,
                    // otherwise the result of the first test stands.
                    if (memberInfo.getIsDaughterCard() == 1) { // 子卡消费 不需要支付密码
                    } else if (memberInfo.getIsExistPwd() == 1) { // 母卡 有支付密码就输入, 没有就不输
                        isNeedCheckPassword = true;
                    }
                }
                if (isNeedCheckPassword) {
                    final MDialog inputDialog = new MDialog(this, R.style.MyDialog);
                    inputDialog.show();
                    Window window = inputDialog.getWindow();
                    window.setContentView(R.layout.dialog_input);
                    TextView tvTitle = window.findViewById(R.id.tv_title);
                    TextView tvPwd = window.findViewById(R.id.tv_handcode);
                    final EditText etPwd = window.findViewById(R.id.et_handcode);
                    RelativeLayout rlRemark = window.findViewById(R.id.rl_remark);
                    tvTitle.setText("输入密码");
                    tvPwd.setText("密码");
                    etPwd.setHint("请输入会员密码");
                    rlRemark.setVisibility(View.GONE);

                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPwd.setTransformationMethod(new PasswordTransformationMethod());
                    // Passwords are capped at 20 characters. An empty trimmed entry shows the hint
                    // as a toast and keeps the dialog open.
                    etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                    RoundTextView rttCancel = window.findViewById(R.id.cancel);
                    RoundTextView rttOk = window.findViewById(R.id.ok);

                    rttOk.setOnClickListener(v -> {
                        final String pwd = etPwd.getText().toString().trim();
                        if (pwd.length() == 0) {
                            ToastUtil.show(etPwd.getHint().toString());
                            return;
                        }
                        verifyPassword(paymentConfigBean, pwd, inputDialog);
                    });
                    rttCancel.setOnClickListener(v -> {
                        if (inputDialog.isShowing()) {
                            inputDialog.dismiss();
                        }
                    });

                    return;
                }
            } else if (RlPassword.getVisibility() == View.VISIBLE) {        // 大单支付密码
                final String pwd = EtPayPassword.getText().toString().trim();
                if (pwd.length() == 0) {
                    ToastUtil.show(EtPayPassword.getHint().toString());
                    return;
                } else {
                    verifyPassword(null, pwd, null);
                    return;
                }
            }
        }

        // When there is an advance rebate, the amount, bean and password are stored for
        // yfkRebackNow instead of paying here.
        if (Constant.hasAdvancepaymentSoft && advanceRebackAmount > 0) {//利用预支款支付
            yfkPayAmount = payMoney;
            yfkPaymentConfig = paymentConfigBean;
            yfkPassWord = password;
            yfkRebackNow();
        } else {
            payNow(payMoney, paymentConfigBean, password);
        }
    }

    private void payNow(double payMoney, PaymentConfigBean paymentConfigBean, String password) {
        LogUtils.f("  n  bankUnionPaySelect:  " + bankUnionPaySelect);
        LogUtils.f("  n  unionPayAmount:  " + unionPayAmount);
        if (bankUnionPaySelect) {
            long payAmountLong = Math.round(unionPayAmount * 100);
            if (payAmountLong > 0) {
                LogUtils.f("  n  payAmountLong:  " + payAmountLong);
                showLoading();
                LogUtils.f("PayTypeUtils.getInstance().isNeedBankPay():" + PayTypeUtils.getInstance().isNeedBankPay());
                if (PayTypeUtils.getInstance().isNeedBankPay()) {
                    LogUtils.f("PayTypeUtils.getInstance().isNeedPayCallBack():" + PayTypeUtils.getInstance().isNeedPayCallBack());
                    if (PayTypeUtils.getInstance().isNeedPayCallBack()) {
                        // 流程：需要签到就先签到；再判断打印机是否打印完毕，打印完毕才发起本次支付
                        unionPayAmountTemp = unionPayAmount;
                        this.paymentConfigBeanTemp = paymentConfigBean;
                        long lastSignTime = CacheManager.getInstance().getLong("SigninTime");
                        long timeDifference = (System.currentTimeMillis() - lastSignTime) / 60000;
                        String timeText = "相差时间为:" + timeDifference + "分钟";
                        LogUtils.d(timeText);

                        LogUtils.f("PayTypeUtils.getInstance().isNeedPayActive():" + PayTypeUtils.getInstance().isNeedPayActive());
                        // 23 * 60 + 50 = 1430 minutes, so sign in again once 23 h 50 min have
                        // passed since the stored SigninTime. timeDifference is whole minutes,
                        // truncated.
                        if (PayTypeUtils.getInstance().isNeedPayActive() && timeDifference >= 23 * 60 + 50) {
                            LogUtils.f("开始签到");
                            showLoading();
                            // Sign-in and signing both return here. The amount and bean are
                            // already stashed in unionPayAmountTemp and paymentConfigBeanTemp.
                            LuckPayFactory.getInstance().doAction(3, this, 1102, null, null, null, null);
                            return;
                        }
                        String deviceSN = NewNakeApplication.getInstance().getDeviceSN();
                        LogUtils.f("PayTypeUtils.getInstance().isNeedPaySign():" + PayTypeUtils.getInstance().isNeedPaySign());
                        if (PayTypeUtils.getInstance().isNeedPaySign()) {
                            showLoading();
                            LuckPayFactory.getInstance().doAction(4, null, 1102, null, null, null, null);
                            return;
                        }
                        long inertTime = PrinterFactory.getInstance().getInertTime();
                        long printDataTime = PrinterFactory.getInstance().getPrintDataTime();
                        boolean notifyStatus = PrinterFactory.getInstance().getNotifyStatus();
                        long nowTime = System.currentTimeMillis();
                        // Wait if a print was inserted under 7 s ago while notify status is still
                        // set.
                        if (inertTime != 0 && notifyStatus && (nowTime - inertTime) < 7 * 1000) {
                            LogUtils.f("  is printing  ..... ? ");
                            ToastUtil.show("打印中,请稍等....");
                            return;
                        }
                        // Also wait if print data was sent under 6 s ago. Either wait returns
                        // without paying; the user taps again.
                        if (printDataTime != 0 && (nowTime - printDataTime) < 6 * 1000) {
                            LogUtils.f("  is printing  ..... ? ");
                            ToastUtil.show("打印中,请稍等....");
                            return;
                        }
                        // With the flag off, the 7 s check above no longer blocks the next attempt
                        // until the printer sets it again.
                        PrinterFactory.getInstance().chgNotifySatus(false);

                        // Uses memberPassword, which holds a value only after a successful check
                        // in this flow, not the password argument.
                        createBankPreOrder(this.paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, deviceSN, null);
                        return;
                    } else {
                        LogUtils.d(" not process  ....");
                    }
                }
                // loginBean must be non-null here. 0 only stashes the amount and bean; 1 starts
                // the card pay now. Any other value falls through to the scan/submit choice below.
                int isShangMiCashier = loginBean.getIsShangMiCashier();
                if (isShangMiCashier == 0) {
                    unionPayAmountTemp = unionPayAmount;
                    this.paymentConfigBeanTemp = paymentConfigBean;
                    return;
                } else if (isShangMiCashier == 1) {
                    vPayoneunable.setVisibility(View.VISIBLE);
                    vPayunionunable.setVisibility(View.VISIBLE);
                    LogUtils.v(" 银行卡 支付  ");
                    LogUtils.i(" unionPayAmount: " + unionPayAmount);
                    // Amount in cents, used for both the order code and consumePay.
                    long pay = BigDecimal.valueOf(unionPayAmount * 100).longValue();
                    LogUtils.v(" 支付金额  " + pay);
                    String outTradeNo = OrderCodeFactory.getOrderCode(pay);
                    unionPayAmountTemp = unionPayAmount;
                    this.paymentConfigBeanTemp = paymentConfigBean;
                    consumePay("00", pay, outTradeNo);
                    return;
                }
            }
        }
        // && binds tighter than ||. Submit straight to the server when neither third-party nor
        // installment pay is chosen, or when the scan amount rounds to zero cents, e.g. 0.004
        // gives 0.
        if (!onlinePaySelect && !flowerStageSelect || Math.round(scanPayAmount * 100) <= 0) {  // 不发起第三方支付
            resetFlowerStage(true, false, "", "");
            vPayoneunable.setVisibility(View.VISIBLE);
            vPayunionunable.setVisibility(View.VISIBLE);
            LogUtils.f("  normal call  submitToServer  ");
            submitToServer(paymentConfigBean, payMoney, password, null, null);
        } else {
            doThirdpartyPay(paymentConfigBean, scanPayAmount, password, null);          // 调用摄像头扫码（判断权限）
        }
    }

    /**
     * Payment state is stored only once camera permission is granted; a denial changes nothing.
     * The scan result returns under request 203.
     */
    private void doThirdpartyPay(PaymentConfigBean bean, double amount, String pwd, String outTradeNo) {
        PermissionsAssemblyUtils.getInstance().requestPermissions(this, "申请授权相机权限，用于扫描付款码快速收款", granted -> {

            if (granted) {
                onLinePayAmount = amount;
                thirdpartyPassword = pwd;
                thirdpartyOrderID = outTradeNo;
                thirdpartyPaymentConfigBean = bean;
                isClickedPay = true;
                LogUtils.f("  start scan code pay  ui");
                startActivityForResult(new Intent(PaymentActivity.this, FullScreenScanActivity.class), 203);
            }
        }, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Maps consumeType to the server order type. Unlisted values, including the initial -1, give
     * 0. loginBean must be non-null for case 1.
     */
    private int getOrderType() {
        int orderType = 0;
        switch (consumeType) {
            case 0:
                orderType = 1;
                break;
            case 1:
                if (!loginBean.getSoftModuleJson().contains("restaurant.consume.shop.restaurantordinary")) {
                    orderType = 2;
                } else {
                    orderType = 22;
                }
                break;
            case 2:
                orderType = 11;
                break;
            case 3:
                orderType = 12;
                break;
            case 104:
                if (dinnerConsumeNow) {
                    orderType = 22;
                } else {
                    // Type 22 is used when the caller passed no dinnerConsumeType.
                    orderType = getIntent().getIntExtra("dinnerConsumeType", 22);
                }
                break;
            case 7:
                orderType = 10;
                break;
        }
        return orderType;
    }

    /**
     * cleanLocaleOnly clears only the stored third-party state. Otherwise a non-empty trade number
     * clears that state first and then asks the server to delete the temp order. An empty number
     * does nothing at all.
     */
    private void deleteTempOrder(boolean cleanLocaleOnly, final String outTradeNo) {
        if (cleanLocaleOnly) {
            onLinePayAmount = 0;
            thirdpartyOrderID = null;
            thirdpartyPassword = null;
            thirdpartyPaymentConfigBean = null;
        } else {
            if (!TextUtils.isEmpty(outTradeNo)) {
                // 删除临时订单
                final Map<String, String> params = new HashMap<>();
                params.put("OutTradeNo", outTradeNo);
                deleteTempOrder(true, null);
                NetClient.postJsonAsyn("DeleteOrderTemp", params, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
                    @Override
                    public void onSuccess(int statusCode, BaseResult<String, String, String> response) {
                        LogUtils.v(" 删除临时订单成功了  ");
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // Only the failure path hides loading; it also uploads the request for
                        // logging.
                        hideLoading();
                        NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), "DeleteOrderTemp", params, null, statusCode, errorMsg);
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        }
    }


}
