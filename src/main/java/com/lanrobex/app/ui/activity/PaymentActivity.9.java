package com.lanrobex.app.ui.activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.bean.HttpPayRes;
import com.lanrobex.app.data.db.CacheManager;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.device.PrinterFactory;
import com.lanrobex.app.intf.QueryPayCallback;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.PaymentsBean;
import com.lanrobex.app.net.http.response.PrintBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.pay.BankPayReqContent;
import com.lanrobex.app.pay.PayTypeUtils;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.OrderCodeFactory;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout screen that pre-orders bank payments, polls third-party payment status, submits the
 * order to the server and builds the payment item list.
 */
public class PaymentActivity extends BaseActivity {

    //region getView
    @BindView(R.id.STicketPrinting)
    SwitchButton STicketPrinting;

    @BindView(R.id.v_payoneunable)
    View vPayoneunable;

    @BindView(R.id.v_payunionunable)
    View vPayunionunable;

    @BindView(R.id.fl_flowerstage)
    FrameLayout flFlowerstage;
    //endfold

    //region 私有参数
    private Gson mgson = new Gson();
    /**
     * Subtracted together with couponAmount from consumeDiscountMoney to give the amount passed on
     * after a successful payment.
     */
    private double sysMPrecisionRange;//应收成数抹零

    private boolean isSubscribeOpen; //预定订单点击了开房

    private boolean dinnerConsumeNow;//用餐模式下是否立即消费

    /**本次登录的会员信息*/
    private MemCardBean memberInfo = null;
    /**消费类型(快速结账，充值)*/
    private int consumeType = -1;
    /**系统设置*/
    private SysArgumentsBean sysArguments = null;
    private QueryPayCallback queryPay;
    /**
     * Amount of money per point; point payments divide the amount by this, and a value of 0 or
     * less leaves the point count empty.
     */
    private double pointCashPrecent = 0;//积分抵现比例
    private String requestId = "";

    /**
     * Created with the no-argument constructor while the activity is built, so delayed status
     * queries run on that thread's looper.
     */
    private Handler delayQuery = new Handler();
    /**实际金额-应收金额=找零*/
    private double change=0;
    /**是否选中银联支付*/
    private boolean bankUnionPaySelect=false;
    /**优惠券条目优惠金额*/
    private double couponAmount=0;
    /**选择第三方支付项的支付类型*/
    private String thirdPayType ="";
    /**是否选择第三方在线支付*/
    private boolean onlinePaySelect =false;
    private boolean flowerStageSelect = false;
    /**是否已点击支付，支付处理中*/
    private boolean isClickedPay = false;
    private double consumeDiscountMoney=0;//优惠后的消费金额
    private String bankOrderTrace = null;
    /**需使用的预付款金额*/
    private double advanceChargeAmountNeed;
    //endfold

    /**赠送账户可用金额*/
    private double givenAccountCanuseAmount = 0;
    /**
     * The given account is split out of account payment only when this is true and
     * givenAccountCanuseAmount is above 0.
     */
    private boolean hasGivenAccount = false;

    /**
     * 预下单
     */
    private void createBankPreOrder(final PaymentConfigBean paymentConfig, final double totalAmount, final String memo, final String authCode,final String terminalSn) {
        // Both overlays stay visible while the payment is in progress, and every result path below
        // hides them again.
        vPayoneunable.setVisibility(View.VISIBLE);
        vPayunionunable.setVisibility(View.VISIBLE);
        final int paramType = getOrderType();
        // Pre-order parameters use an empty trade number and false; the final submit passes the
        // real trade number and true.
        Map<String, String> map = getParamBeforePay(paymentConfig, totalAmount, memo, "", false);
        String orderData = "";
        if (map != null) {
            String param = mgson.toJson(map);
            orderData = param;
            if (param == null) {
                orderData = "";
            }
        }
        LogUtils.f(" 显示参数  orderData : " + orderData);
        LogUtils.f(" 显示参数  payAmount : " + totalAmount);
        final BankPayReqContent payReqContent = createBankPayReqContent(paramType, 1, totalAmount, orderData, authCode, null);
        String payData = null;
        if (payReqContent != null) {
            String param = mgson.toJson(payReqContent);
            payData = param;
        }
        LogUtils.f(" payData: "+payData);
        showLoading();
        NetClient.HttpBankPrePay(null, payData, new NetClient.ResultCallback<HttpPayRes>() {
            @Override
            public void onSuccess(int code, HttpPayRes res) {
                LogUtils.d("  成功了 ");
                String trade_no = null;
                boolean isCanDeal = false;
                if (res != null) {
                    String returnCode = res.getReturn_code();
                    LogUtils.f("  =================>  returnCode: "+returnCode);
                    // The result code is only read when the return code is "01"; anything else is
                    // handled like a failure below.
                    if (returnCode != null && returnCode.equals("01")) {
                        String resultCode = res.getResult_code();
                        LogUtils.f("  =================>  resultCode: "+resultCode);
                        if (resultCode != null) {
                            if (resultCode.equals("01")) {//支付成功
                                trade_no = res.getOut_trade_no();
                                // Success ("01") and waiting ("03") both continue to the device
                                // payment, but only when a trade number came back.
                                if (trade_no != null)
                                    isCanDeal = true;
                            } else if (resultCode.equals("02")) {//支付异常
                            } else if (resultCode.equals("03")) {//支付等待
                                trade_no = res.getOut_trade_no();
                                LogUtils.f("  =================>  trade_no: "+trade_no);
                                if (trade_no != null)
                                    isCanDeal = true;
                            }
                            if (isCanDeal){
                                String thePayType = res.getPay_type();
                            }
                        }
                    }
                } else {
                    LogUtils.f("==================================> failed ");
                }
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
                // Loading is hidden only on failure; on success it stays up while the device
                // payment runs.
                if (!isCanDeal){
                    hideLoading();
                    String msg = null;
                    if (res != null) {
                        msg = res.getReturn_msg();
                        LogUtils.f(" errorMessage: " + msg);
                        NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), "https://pay.payservice.example/api/Pay/BankPrePay", null, null, code, msg);
                    }
                    ToastUtil.show(msg == null ? "支付失败，请稍后重试" : msg);
                }else {
                    if (PayTypeUtils.getInstance().isNeedPayCallBack()){
                        PrinterFactory.getInstance().chgNotifySatus(false);
                        LogUtils.f("  start call landi pay ");
                        // The terminal trace is stored before the device payment starts so it is
                        // already set when that payment reports back.
                        PaymentActivity.this.bankOrderTrace = payReqContent.getTerminal_trace();
                        LuckPayFactory.getInstance().doPay(1, totalAmount, null, trade_no, PaymentActivity.this, 1102);
                    }else {
                        LogUtils.f(" not deal ");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
                isClickedPay = false;
                NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), "https://pay.payservice.example/api/Pay/BankPrePay", null, null, code, msg);
                ToastUtil.show(msg);
            }
        });
    }

    private void queryOnlinePayStatus(final PaymentConfigBean paymentConfig, final double totalAmount, final String memo, final String tradeNo, final String payType, final int tryCount) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("OutTradeNo", tradeNo);
        params.put("PayType", payType);
        NetClient.postJsonAsyn("QueryPay", params, new NetClient.ResultCallback<BaseResult<HttpPayRes, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<HttpPayRes, String, String> result) {
                LogUtils.d("  成功了 ");
                int error = -1;//-1：失败，0：等待，1：成功
                HttpPayRes res = null;
                if (result != null) {
                    res = result.getData();
                    if (res != null) {
                        String returnCode = res.getReturn_code();
                        LogUtils.f("  =================>  returnCode: "+returnCode);
                        if (returnCode != null && returnCode.equals("01")) {
                            String resultCode = res.getResult_code();
                            LogUtils.f("  =================>  resultCode: "+resultCode);
                            if (resultCode != null) {
                                if (resultCode.equals("01")) {//支付成功
                                    error = 1;
                                } else if (resultCode.equals("02")) {//支付异常
                                    LogUtils.f(" error msg: "+ res.getReturn_msg());
                                } else if (resultCode.equals("03")) {//支付等待
                                    error = 0;
                                }
                            }
                        }
                    }
                }
                LogUtils.f("   query  times  tryCount: "+tryCount);
                // After 30 queries the result counts as a failure, even when this response said
                // success or waiting.
                if (tryCount > 30) {//超过查询次数按失败处理
                    error = -1;
                }
                switch (error) {
                    case 0:
                        // Still waiting: schedule another query with the count raised by one.
                        doThirdpartyPayQuery(paymentConfig, totalAmount, memo, tradeNo, payType, tryCount + 1);
                        break;
                    case 1:
                        LogUtils.w(" 查询成功了 ");
                        if (delayQuery != null) {
                            // Removing the pending query and clearing queryPay stops any further
                            // polling for this trade.
                            delayQuery.removeCallbacks(query);
                        }
                        queryPay = null;
                        // The temporary order is deleted before the order is submitted to the
                        // server.
                        deleteTempOrder(true, null);
                        submitToServer(paymentConfig, totalAmount, memo, tradeNo, payType);
                        break;
                    default:
                        vPayoneunable.setVisibility(View.GONE);
                        vPayunionunable.setVisibility(View.GONE);
                        LogUtils.f("   返回数据失败了   ");
                        if (delayQuery != null) {
                            delayQuery.removeCallbacks(query);
                        }
                        queryPay = null;
                        NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), "QueryPay", params, result, code, "");
                        String msg = null;
                        if (res != null) {
                            msg = res.getReturn_msg();
                        }
                        if (msg == null) {
                            msg = "支付失败，请稍后重试";
                        }
                        ToastUtil.showLongToast(getBaseContext(), msg);
                        break;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
                isClickedPay = false;
                if (delayQuery != null) {
                    delayQuery.removeCallbacks(query);
                }
                queryPay = null;
                NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), "QueryPay", params, null, code, msg);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 延时查询第三方支付状态
     * @param tryCount 查询次数，0 为第一次
     */
    private void doThirdpartyPayQuery(final PaymentConfigBean paymentConfig, final double totalAmount, final String memo, final String tradeNo, final String payType, final int tryCount) {
        LogUtils.w("   开始延时  。。。。 ");
        if (delayQuery != null && query != null) {
            // Each wait posts the query again after 2000 ms. queryPay is created only while it is
            // null, so an existing callback keeps the arguments it captured first.
            delayQuery.postDelayed(query, 2000);
            if (queryPay == null) {
                queryPay = new QueryPayCallback() {
                    @Override
                    public void start() {
                        LogUtils.w("    开始回调 真查询 ");
                        queryOnlinePayStatus(paymentConfig, totalAmount, memo, tradeNo, payType, tryCount);
                    }
                };
            }
        } else {
            vPayoneunable.setVisibility(View.GONE);
            vPayunionunable.setVisibility(View.GONE);
            LogUtils.e("  query is null or  delayQuery is null ");
        }
    }

    /**
     * 提交订单到服务器
     */
    private void submitToServer(final PaymentConfigBean paymentConfig, final double totalAmount, final String memo, final String tradeNo, String payType) {
        thirdPayType = payType;
        isClickedPay = true;
        String theUrl = "";
        // Any consumeType not listed here leaves the endpoint as an empty string.
        switch (consumeType){
            case 0:
                theUrl = "QuickConsume";
                break;
            case 1:
                theUrl = "GoodsConsume";
                break;
            case 2://充值
                theUrl = "TopUp";
                break;
            case 3://充次
                theUrl = "RechargeCount";
                break;
            case 7:
                theUrl = "OilsConsume";
                break;
            case 104:
                if (dinnerConsumeNow){
                    theUrl = "RestaurantGoodsConsume";
                } else {
                    theUrl = "GoodsConsume";
                }
                break;
        }
        final String serverUrl = theUrl;
        final Map<String, String> saveparam = getParamBeforePay(paymentConfig, totalAmount, memo, tradeNo, true);
        // Request parameters are only logged for top-up, oil, online, installment and bank-card
        // payments.
        if (consumeType == 2 || consumeType == 7 || onlinePaySelect || flowerStageSelect || bankUnionPaySelect) {
            LogUtils.f("serverUrl: "+serverUrl);
            LogUtils.f("req param:" + saveparam.toString());
        }
        // No loading dialog is shown while the installment panel is visible.
        if (flFlowerstage.getVisibility() != View.VISIBLE) {
            showLoading();
        }
        NetClient.postJsonAsyn(serverUrl, saveparam, new NetClient.ResultCallback<BaseResult<PrintBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<PrintBean, String, String> result) {
                hideLoading();
                // The cached order is removed only after a successful submit; a failed submit
                // keeps it.
                CacheManager.getInstance().delOrderById(tradeNo);
                isClickedPay = false;
                hideLoading();
                if (result != null && result.getData()!=null) {
                    PrintBean printBean = result.getData();
                    paySuccessOut(printBean);
                } else {
                    paySuccessOut(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                payFailBack();
                isClickedPay = false;
                // For network errors (codes 9001 to 9099) the current requestId is kept; any other
                // failure generates a new one.
                if (code < 9100 && code > 9000) {//手机、网络问题
                    LogUtils.f("  net work error " + code);
                } else {
                    requestId = OrderCodeFactory.getRequestId(0L);
                }
                NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), serverUrl, saveparam, null, code, msg);
                ToastUtil.show(msg);
            }
        });
    }

    private void paySuccessOut(PrintBean printBean) {
        LogUtils.f("paySuccessOut");
        vPayoneunable.setVisibility(View.GONE);
        vPayunionunable.setVisibility(View.GONE);
        resetFlowerStage(false, false, "", "");
        if (printBean != null) {
            int ctype = consumeType;
            // Voice prompts are given only for types 0, 1 and 7; top-ups get none.
            if (ctype == 7 || ctype == 0 || ctype == 1) {
                payTypeVoice(printBean);//充值不开语音
            }
            if (STicketPrinting.isChecked()) {
                LogUtils.f(" tick print is open ");
                ActivityShareData.getmInstance().printNow(false, printBean.getOrderType(), printBean.getOrderID());
            }
        }
        if (isSubscribeOpen) {//通知刷新预定数据
            ObserverManager.getManager().sendNotify(new Intent("observer.roomopen.rerested.refreshsubscribedata"));
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("consumeType", consumeType);
        // Member data is passed on only for top-up (2) and count top-up (3).
        if (consumeType == 2 || consumeType == 3) {//充值、充次
            mIntent.putExtra("member", memberInfo);
        }
        // Payable = discounted amount − (coupon + rounding-off), to 2 decimals; for example 100 −
        // (10 + 0.5) = 89.5.
        mIntent.putExtra("payAmount", CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(couponAmount, sysMPrecisionRange), 2));
        if (printBean != null) {
            mIntent.putExtra("order_data", printBean);
        }
        mIntent.setClass(this, SuccessfulRegisterActivity.class);
        PaymentActivity.this.startActivityForResult(mIntent, 200);
    }

    private void payFailBack() {
        vPayoneunable.setVisibility(View.GONE);
        vPayunionunable.setVisibility(View.GONE);
        resetFlowerStage(false, false, "", "");
    }

    /**
     * 组装支付项
     * @param payAmount 支付金额
     * @param cashChange 是否扣除找零
     * @param addNewonDefault 支付内容（参考号等）
     * @param isOnlinePay 是否在线支付
     */
    private void getPaymentDetail(PaymentConfigBean payWayData, List<PaymentsBean> paymentItems, double payAmount, boolean cashChange, String addNewonDefault, boolean isOnlinePay) {
        LogUtils.i("getPaymentDetail");
        double giveAmount = 0;
        // Negative amounts become 0, and since an item needs an amount above 0, no main item is
        // added for them.
        if (payAmount <= 0) {
            payAmount = 0;
        }
        boolean canAdd = true, canAddGiven = false;
        String code = payWayData.getCode();
        String content = "";
        if (code.equals("001")) {//现金支付
            if (cashChange) {
                // Change is deducted from cash; for example 100 paid with 20 change records 80. If
                // the result rounds to 0 cents or less, the method returns early, which also skips
                // the deposit item.
                payAmount -= change;
                if ((Math.round(payAmount * 100)) <= 0) {
                    return;
                }
            }
        } else if (code.equals("002")) {//账户支付，赠送账户可用时拆分
            if (hasGivenAccount && givenAccountCanuseAmount > 0) {
                // When the given account is used first, it takes as much as it can and the account
                // item gets the rest. For example, 100 due with 30 given becomes account 70 and
                // given 30. With 150 given, the whole 100 goes to the given account and no account
                // item is added.
                if (sysArguments != null && sysArguments.getFirstUseAccount() == 1) {
                    //优先使用赠送账户
                    giveAmount = givenAccountCanuseAmount;
                    if (giveAmount >= payAmount) {
                        giveAmount = payAmount;
                        canAdd = false;
                    }
                    payAmount = CommonUtils.doubleMinus(payAmount, giveAmount, 2);
                    canAddGiven = true;
                } else {
                    // The given amount is set to 0 during getVipCanuseBalanceMax and restored
                    // afterwards, so that call runs without the given-account amount.
                    double tempCanGiven = givenAccountCanuseAmount;
                    givenAccountCanuseAmount = 0;
                    double maxHighCurrentcharge = getVipCanuseBalanceMax();
                    givenAccountCanuseAmount = tempCanGiven;
                    // Whatever is above the account's maximum goes to the given account; for
                    // example 100 due with a maximum of 60 becomes account 60 and given 40.
                    if (payAmount > maxHighCurrentcharge) {
                        giveAmount = CommonUtils.doubleMinus(payAmount, maxHighCurrentcharge, 2);
                        payAmount = maxHighCurrentcharge;
                        canAddGiven = true;
                    }
                }
            }
        } else if (code.equals("003")) {//积分
            if (pointCashPrecent > 0){
                // Points are truncated, not rounded, to 2 decimals; for example 1 / 0.03 = 33.333
                // gives 33.33.
                double payPoint = payAmount / pointCashPrecent;
                payPoint = BigDecimal.valueOf(payPoint).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                content = String.format("%.2f", payPoint);
            }
        } else if (code.equals("005") || code.equals("021") || code.equals("004")) {
            if (!TextUtils.isEmpty(addNewonDefault)) {
                content = addNewonDefault;
            }
        }

        if (canAdd && payAmount > 0) {
            PaymentsBean payment1 = new PaymentsBean();
            payment1.setPaymentCode(code);
            // An online "005" payment is recorded under thirdPayType, or under "010" when no
            // third-party type is set.
            if (code.equals("005") && isOnlinePay) {
                if (TextUtils.isEmpty(thirdPayType)) {
                    payment1.setPaymentCode("010");
                } else {
                    payment1.setPaymentCode(thirdPayType);
                }
            }
            // The amount is stored rounded to 2 decimals through its formatted text.
            payment1.setPayAmount(Double.valueOf(String.format("%.2f", payAmount)));
            payment1.setPayContent(content);
            paymentItems.add(payment1);
        }
        if (canAddGiven) {
            PaymentsBean payment2 = new PaymentsBean();
            // The given-account part is added as a separate "011" item with the same content as
            // the main item.
            payment2.setPaymentCode("011");
            payment2.setPayAmount(Double.valueOf(String.format("%.2f", giveAmount)));
            payment2.setPayContent(content);
            paymentItems.add(payment2);
        }
        // The deposit item is added whenever the advance-payment feature is on and a deposit
        // amount is needed, whatever the payment code.
        if (Constant.hasAdvancepaymentSoft && advanceChargeAmountNeed > 0) {
            PaymentsBean payment3 = new PaymentsBean();
            payment3.setPaymentCode("Deposit");
            payment3.setPayAmount(advanceChargeAmountNeed);
            payment3.setPayContent("0");
            paymentItems.add(payment3);
        }
    }
}
