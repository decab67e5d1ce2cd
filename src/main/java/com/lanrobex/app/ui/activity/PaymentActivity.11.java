package com.lanrobex.app.ui.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.common.util.SpeekUtil;
import com.lanrobex.app.data.bean.LocalPrintParams;
import com.lanrobex.app.data.bean.OrderSupplement;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.PaymentsBean;
import com.lanrobex.app.net.http.response.PrintBean;
import com.lanrobex.app.pay.BankPayReqContent;
import com.lanrobex.app.ui.view.BgFrameLayout;
import com.lanrobex.app.ui.widget.YFKConsumerebackDialog;
import com.nake.modulebase.encrypt.MD5Utility;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.GZIPUtil;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.OrderCodeFactory;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.sunmi.payment.PaymentService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentActivity extends BaseActivity {

    // ---- views ----
    @BindView(R.id.EtFirstPay)
    EditText EtFirstPay;
    @BindView(R.id.EtSecondPay)
    EditText EtSecondPay;
    @BindView(R.id.TvFirstPay)
    TextView TvFirstPay;
    @BindView(R.id.TvSecondPay)
    TextView TvSecondPay;
    @BindView(R.id.bgf_dialog)
    BgFrameLayout bgfDialog;
    @BindView(R.id.bgf_wait)
    BgFrameLayout bgfWait;
    @BindView(R.id.fl_flowerstage)
    FrameLayout flFlowerstage;
    @BindView(R.id.ll_FirstPay)
    LinearLayout llFirstPay;
    @BindView(R.id.ll_SecondPay)
    LinearLayout llSecondPay;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_dialogcancle)
    TextView tvDialogcancle;
    @BindView(R.id.tv_dialogsure)
    TextView tvDialogsure;

    // ---- member card state ----
    private MemCardBean memberInfo = null;    // 会员信息
    private boolean stateUnion = false;       // 是否联名卡
    private boolean isNeedPassword = false;   // 是否需要密码
    private double activityAmount = 0d;       // 活动减金额   活动优惠金额(activityAmount) + 合打优惠金额(sysMPrecisionRange) + 零头优惠(zeroAmount) +  可抵扣金额(singleAmount)  这四个参数的这样罗
    private String billCode = "";             // 单号

    // ---- discount / rounding ----
    private double zeroAmount = 0.00;         //零头
    private double singleAmount = 0d;         //可抵扣金额
    private String tempOrderData = "";        // 临时订单
    private String tempOrderId = "";          // 临时订单
    private double sysMPrecisionRange;        //精度差额（也是优惠）

    // ---- coupon ----
    private double couponAmount = 0;          // 优惠券金额


    // ---- subscription (定金退款) ----
    private boolean isSubscribeOpen;         // 储值卡定金是否开启
    private String subscribeMoneyRebackJson; // 获取储值卡定金退款信息
    private double advanceRebackAmount;      //定金金额
    private YFKConsumerebackDialog yfkConsumerebackDialog; // 定金退款


    // ---- installment tenor (花呗分期) ----
    private ArrayList<String> hbfqMonthList = new ArrayList<>();
    private double consumeDiscountMoney = 0d;   // 抹零后金额
    private String currentFenqi = "";
    private int recordIndex = -1;
    private int currentSelectIndex = 0;


    /**
     * Empty payment data is rejected before anything is stored. Otherwise data and order id are
     * kept for later use by this activity.
     */
    protected void callPayment(String strPaymentData, String orderString) {
        LogUtils.i("yiuhet", "callPayment：" + strPaymentData);
        if (TextUtils.isEmpty(strPaymentData)) {
            LogUtils.e(" 请求信息不能为空");
            ToastUtil.show("请求信息不能为空");
            return;
        }
        tempOrderData = strPaymentData;
        tempOrderId = orderString;
        PaymentService.getInstance().callPayment(strPaymentData, new PaymentService.PaymentCallback() {
            @Override
            public void callFail() {
                LogUtils.e("yiuhet", "callFail");
                // A failed call only re-initialises the payment service. The payment itself is not
                // retried here.
                PaymentService.getInstance().init(getApplication());
            }

            @Override
            public void callSuccess() {
                LogUtils.i("yiuhet", "callSuccess");
            }
        });
    }

    private String getSN() {
        String serial = android.os.Build.SERIAL;
        // From Android O the serial comes from Build.getSerial, which throws SecurityException
        // without the READ_PHONE_STATE permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serial = Build.getSerial();
        }
        return serial;
    }


    /**
     * 获取输入框输入的金额
     *
     * @param isBalance true 取余额的输入，false 取油品账户的输入
     * @return
     */
    private double getBanlanceInput(boolean isBalance) {
        double banlanceMaxNum = 0;
        String showTvFirst = TvFirstPay.getText().toString();
        String showTvSecond = TvSecondPay.getText().toString();
        if (isBalance) {
            // If both visible rows match, the second row's value wins. If neither matches, the
            // result is 0.
            banlanceMaxNum = llFirstPay.getVisibility() == View.VISIBLE && showTvFirst.equals("余额") ? CommonUtils.getDoubleValue(EtFirstPay.getText().toString()) : 0;
            banlanceMaxNum = llSecondPay.getVisibility() == View.VISIBLE && showTvSecond.equals("余额") ? CommonUtils.getDoubleValue(EtSecondPay.getText().toString()) : banlanceMaxNum;
        } else {
            banlanceMaxNum = llFirstPay.getVisibility() == View.VISIBLE && (showTvFirst.equals("汽油账户") || showTvFirst.equals("柴油账户") || showTvFirst.equals("天然气账户")) ? CommonUtils.getDoubleValue(EtFirstPay.getText().toString()) : 0;
            banlanceMaxNum = llSecondPay.getVisibility() == View.VISIBLE && (showTvSecond.equals("汽油账户") || showTvSecond.equals("柴油账户") || showTvSecond.equals("天然气账户")) ? CommonUtils.getDoubleValue(EtSecondPay.getText().toString()) : banlanceMaxNum;
        }
        return banlanceMaxNum;
    }

    //获取会员卡的最大可用余额
    private double getVipCanuseBalanceMax() {
        double banlanceMax = 0;
        if (memberInfo != null) {
            banlanceMax = getMemberMoney();
            //如果是子卡
            if (memberInfo.getIsDaughterCard() == 1) {
                //有限额
                if (memberInfo.getIsLimitQuota() == 1) {
                    //可用余额 是否充足
                    banlanceMax = memberInfo.getSurplusQuota() > banlanceMax ? banlanceMax : memberInfo.getSurplusQuota();
                }
                //判断单笔是否有限额
                //大于0才有单笔限额
                if (memberInfo.getSingleQuota() > 0) {
                    banlanceMax = banlanceMax > memberInfo.getSingleQuota() ? memberInfo.getSingleQuota() : banlanceMax;
                }
            }
        }
        return banlanceMax;
    }

    //获取一卡通各种能用的余额；
    private double getVipCanuseOilBalanceMax(String productType) {
        double banlanceMax = 0;
        if (memberInfo != null) {
            // An unknown productType yields 0, and the daughter-card limits can only lower it
            // further.
            banlanceMax = productType.equals("006") ? memberInfo.getPetrolMoney() : 0;
            banlanceMax = productType.equals("007") ? memberInfo.getDieselOilMoney() : banlanceMax;
            banlanceMax = productType.equals("008") ? memberInfo.getNaturalGasMoney() : banlanceMax;
            //如果是子卡
            if (memberInfo.getIsDaughterCard() == 1) {
                //有限额
                if (memberInfo.getIsLimitQuota() == 1) {
                    //可用余额 是否充足
                    banlanceMax = memberInfo.getSurplusQuota() > banlanceMax ? banlanceMax : memberInfo.getSurplusQuota();
                }
                //判断单笔是否有限额
                //大于0才有单笔限额
                if (memberInfo.getSingleQuota() > 0) {
                    banlanceMax = banlanceMax > memberInfo.getSingleQuota() ? memberInfo.getSingleQuota() : banlanceMax;
                }
            }
        }
        return banlanceMax;
    }

    /**
     * 判断 余额 加 油 的支持方式
     *
     * @param productType
     * @return
     */
    private boolean judgeBalanceAndOilPay(String productType) {
        double vipBanlance = 0;
        double oilBanlance = 0;
        double vipCanuseOrOilCanuse = 0;//可用余额
        if (memberInfo == null) {
            return false;
        }
        // A union card can split one payment across the balance and a fuel account, so both
        // amounts come from the input rows. Otherwise the whole amount after discount and coupon
        // goes to one side, chosen by productType.
        if (stateUnion) {
            vipBanlance = getBanlanceInput(true);
            oilBanlance = getBanlanceInput(false);
        } else {
            if (productType.equals("002")) vipBanlance = consumeDiscountMoney - couponAmount;
            else oilBanlance = consumeDiscountMoney - couponAmount;
        }
        // Only "006", "007" and "008" load a fuel balance. Any other type leaves the limit at 0.
        vipCanuseOrOilCanuse = productType.equals("006") ? memberInfo.getPetrolMoney() : vipCanuseOrOilCanuse;
        vipCanuseOrOilCanuse = productType.equals("007") ? memberInfo.getDieselOilMoney() : vipCanuseOrOilCanuse;
        vipCanuseOrOilCanuse = productType.equals("008") ? memberInfo.getNaturalGasMoney() : vipCanuseOrOilCanuse;
        //判断会员卡余额与油品支持方式
        if (productType.equals("002")) {
            if (vipBanlance > getMemberMoney()) {
                ToastUtil.show("待收款金额大于会员余额，无法支付");
                return false;
            }
        } else if (productType.equals("006")) {
            if (oilBanlance > vipCanuseOrOilCanuse) {
                ToastUtil.show("汽油余额不够");
                return false;
            }
        } else if (productType.equals("007")) {
            if (oilBanlance > vipCanuseOrOilCanuse) {
                ToastUtil.show("柴油余额不够");
                return false;
            }
        } else if (productType.equals("008")) {
            if (oilBanlance > vipCanuseOrOilCanuse) {
                ToastUtil.show("天然气余额不够");
                return false;
            }
        }
        //判断子卡余额,单笔额度 及各种支持方式
        if (memberInfo.getIsDaughterCard() == 1) {
            //有限额
            if (memberInfo.getIsLimitQuota() == 1) {
                //判断会员余额或 油品余额小于可用余额的情况下，取可用余额来进行判断；
                if (productType.equals("002")) {
                    // For "002" the limit is still 0 at this point, so it is loaded from the
                    // member balance here before the surplus-quota comparison.
                    vipCanuseOrOilCanuse = getMemberMoney();
                    if (memberInfo.getSurplusQuota() > vipCanuseOrOilCanuse) {//可用余额大于 会员余额
                        if (vipBanlance > vipCanuseOrOilCanuse) {
                            ToastUtil.show("主卡余额不够");
                            return false;
                        }
                    }
                } else {
                    if (memberInfo.getSurplusQuota() > vipCanuseOrOilCanuse) {//可用余额大于 油品余额
                        if (oilBanlance > vipCanuseOrOilCanuse) {
                            if (productType.equals("006")) {
                                ToastUtil.show("主卡汽油余额不够");
                                return false;
                            } else if (productType.equals("007")) {
                                ToastUtil.show("主卡柴油余额不够");
                                return false;
                            } else if (productType.equals("008")) {
                                ToastUtil.show("主卡天然气余额不够");
                                return false;
                            }
                        }
                    }
                }
                // Both parts count against the daughter card's surplus quota, not only the one
                // being paid. In union mode that means balance input plus fuel input.
                if ((vipBanlance + oilBanlance) > memberInfo.getSurplusQuota()) {
                    ToastUtil.show("该子卡可用额度不足");
                    return false;
                }
            }
            //大于0才有单笔限额
            if (memberInfo.getSingleQuota() > 0) {
                // The single-transaction limit applies only when it is above 0. It is checked
                // whether or not the card has a surplus quota.
                if ((vipBanlance + oilBanlance) > memberInfo.getSingleQuota()) {
                    ToastUtil.show("余额支付超出该子卡单笔限额");
                    return false;
                }
            }
        }

        return true;
    }


    //显示或隐藏等待支付的遮罩，以及撤销支付的确认框
    final void resetFlowerStage(boolean flag, boolean isShowCancle, String outTradeNo, String lastPaymentCode) {
        if (flag) {
            flFlowerstage.setVisibility(View.VISIBLE);
            bgfWait.setVisibility(View.VISIBLE);
            bgfDialog.setVisibility(View.GONE);
            if (isShowCancle) {
                tvCancle.setVisibility(View.VISIBLE);
            } else {
                tvCancle.setVisibility(View.GONE);
            }
            tvCancle.setOnClickListener(v -> {
                bgfWait.setVisibility(View.GONE);
                bgfDialog.setVisibility(View.VISIBLE);
            });
            tvDialogcancle.setOnClickListener(v -> {
                flFlowerstage.setVisibility(View.VISIBLE);
                bgfWait.setVisibility(View.VISIBLE);
                bgfDialog.setVisibility(View.GONE);
                tvCancle.setVisibility(View.VISIBLE);
            });
            tvDialogsure.setOnClickListener(v -> {
                // With no trade number, confirming only closes the overlay and does not call
                // CancelPay. On a server error the overlay stays open so the user can retry or go
                // back.
                if (!TextUtils.isEmpty(outTradeNo)) {
                    Map<String, String> body = new HashMap<>();
                    body.put("OutTradeNo", outTradeNo);
                    if (TextUtils.isEmpty(lastPaymentCode)) {
                        // PayType is always sent, as an empty string when there is no last payment
                        // code.
                        body.put("PayType", "");
                    } else {
                        body.put("PayType", lastPaymentCode);
                    }
                    showLoading();
                    NetClient.postJsonAsyn("CancelPay", body, new NetClient.NetCallBack() {
                        @Override
                        public void onServiceError(int statusCode, String responseContext) {
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(String responseContext) {
                            hideLoading();
                            resetFlowerStage(false, false, "", "");
                        }
                    });
                } else {
                    resetFlowerStage(false, false, "", "");
                }
            });
        } else {
            tvCancle.setOnClickListener(null);
            tvDialogcancle.setOnClickListener(null);
            tvDialogsure.setOnClickListener(null);
            flFlowerstage.setVisibility(View.GONE);
            bgfWait.setVisibility(View.GONE);
            bgfDialog.setVisibility(View.GONE);
        }
    }

    private void getHBFQMonthsDialog(TextView view, PaymentConfigBean printsettingPaymentConfigBean) {
        hintKeyBoard();
        // An empty tenor list shows no dialog, and with a null view no payment is started either.
        if (hbfqMonthList.size() > 0) {
            String[] mOptions = hbfqMonthList.toArray(new String[hbfqMonthList.size()]);
            new AlertDialog.Builder(PaymentActivity.this)
                    .setTitle("请选择花呗分期期数")
                    .setPositiveButton("确认", (dialog, which) -> {
                        // recordIndex is -1 when nothing new was picked, so the previous tenor and
                        // selection are kept. The stored tenor drops the "个月" suffix.
                        if (recordIndex != -1) {
                            currentFenqi = hbfqMonthList.get(recordIndex).replace("个月", "");
                            currentSelectIndex = recordIndex;
                        }
                        // A null view means the dialog was opened at payment time, so confirming
                        // proceeds straight to payment. Otherwise it only updates the label.
                        if (view == null) {
                            LogUtils.f(" -----> trace call doPay  ");
                            doPay(printsettingPaymentConfigBean, isNeedPassword, null);
                        } else {
                            if (recordIndex != -1) view.setText(hbfqMonthList.get(recordIndex));
                        }
                        recordIndex = -1;
                    }).setNegativeButton("取消", (dialog, which) -> {
                // Cancelling restores the pending pick to the confirmed one, so the next dialog
                // opens on the last confirmed tenor.
                recordIndex = currentSelectIndex;
            }).setSingleChoiceItems(mOptions, currentSelectIndex, (dialog, which) -> {
                recordIndex = which;
            }).show();
        }
    }

    //获取总共优惠情况的金额
    private double getTotalYH() {
        // Total discount is precision difference + odd change + activity amount + deductible
        // amount, as listed in the field comment on activityAmount.
        double sum = CommonUtils.doubleSum(sysMPrecisionRange, zeroAmount);
        sum = CommonUtils.doubleSum(activityAmount, CommonUtils.doubleSum(sum, singleAmount), 2);
        return sum;
    }

    //根据设置播报语音
    private void payTypeVoice(PrintBean printBean) {
        LogUtils.f(" printBean: " + new Gson().toJson(printBean));
        if (printBean != null) {
            List<PaymentsBean> paymentList = printBean.getPayments();
            // Payments may sit on the print bean or on its order. The order's list is used only
            // when the bean's own list is null.
            if (paymentList == null) {
                if (printBean.getOrder() != null) {
                    paymentList = printBean.getOrder().getPayments();
                }
            }
            LogUtils.f(" paymentList: " + new Gson().toJson(paymentList));
            if (paymentList != null && paymentList.size() > 0) {
                double totalMoney = printBean.getTotalMoney();
                double paymentMoney = 0d;
                for (PaymentsBean paymentsBean : paymentList) {
                    paymentMoney = CommonUtils.doubleSum(paymentMoney, paymentsBean.getPayAmount());
                }
                LocalPrintParams params = GeneralUtils.getExistPrintParams();
                LogUtils.f(" params: " + new Gson().toJson(params));
                if (params != null) {
                    String speech = params.getSpeechType();
                    LogUtils.f(" speech: " + speech);
                    if (!TextUtils.isEmpty(speech)) {
                        String scontent = "";
                        switch (speech) {
                            case "应收金额":
                                scontent = "应收金额" + CommonUtils.showDouble(totalMoney, true) + "元";
                                break;
                            case "实收金额":
                                scontent = "实收金额" + CommonUtils.showDouble(paymentMoney, true) + "元";
                                break;
                            case "应收金额+实收金额":
                                scontent = "应收金额" + CommonUtils.showDouble(totalMoney, true) + "元" + "实收金额" + CommonUtils.showDouble(paymentMoney, true) + "元";
                                break;
                            case "支付方式+金额":
                                for (PaymentsBean paymentsBean : paymentList) {
                                    String payoney = CommonUtils.showDouble(paymentsBean.getPayAmount(), true);
                                    scontent = scontent + paymentsBean.getPaymentName() + "收款" + payoney + "元";
                                }
                                break;
                            // An unrecognised speech type leaves the content empty, and the empty
                            // string is still passed to the voice player.
                            default:
                                break;
                        }
                        LogUtils.f(" 语音内容: " + scontent);
                        SpeekUtil.playConsumeVoice(scontent);
                    }
                }
            }
        }
    }



    /**
     * 构建银行卡支付请求参数
     *
     * @param order_type 订单类型
     */
    public static BankPayReqContent createBankPayReqContent(int order_type, int insOrgNo, double paymentMoney, String orderInfo, String lakalaNo, String insBList) {
        BankPayReqContent bankPayReqContent = new BankPayReqContent();
        try {
            LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
            //金额
            BigDecimal fen = new BigDecimal("100");
            // Rounds to two decimals with HALF_UP before scaling to fen, so 12.345 becomes 12.35
            // and then 1235. BigDecimal.valueOf goes through Double.toString, which keeps 0.1 as
            // 0.1 rather than its binary expansion.
            BigDecimal totalMoney = BigDecimal.valueOf(paymentMoney).setScale(2, RoundingMode.HALF_UP);
            long money_triple = totalMoney.multiply(fen).longValue();
            bankPayReqContent.setTotal_fee(String.valueOf(money_triple));
            // One generated number serves as the terminal trace, the supplement's OutTradeNo and
            // the signed terminal_trace. All three must stay the same value.
            String lakalaTradeNo = OrderCodeFactory.getOrderCode(money_triple);
            LogUtils.f(" create  fubei prepay order code : " + lakalaTradeNo);
            bankPayReqContent.setDevice_no(lakalaNo);
            bankPayReqContent.setSystem_type(3);
            LogUtils.i("===============新的保存=============");
            OrderSupplement qiantaoBean = new OrderSupplement();
            qiantaoBean.setOrderType(String.valueOf(order_type));
            qiantaoBean.setOutTradeNo(lakalaTradeNo);
            qiantaoBean.setCompCode(loginBean.getCompCode());
            qiantaoBean.setOrderInfoJson(orderInfo);
            qiantaoBean.setMasterAccount(loginBean.getMasterAccount());
            qiantaoBean.setSN(lakalaNo);
            qiantaoBean.setMachine(Build.MODEL);
            Gson gson = new Gson();
            String jsonQian = gson.toJson(qiantaoBean);
            LogUtils.v(" qiantaojson: " + jsonQian);
            // The supplement JSON is gzip-compressed before it goes into order_info.
            bankPayReqContent.setOrder_info(GZIPUtil.compress(jsonQian));
            bankPayReqContent.setOrder_type(order_type);

            LoginBean loginBean1 = NewNakeApplication.getInstance().getLoginInfo();
            bankPayReqContent.setChannel_type(loginBean1.getPayChannelType());
            //商户号，终端号
            bankPayReqContent.setMerchant_no(loginBean1.getMerchantCode());
            bankPayReqContent.setTerminal_id(loginBean1.getTerminalID());
            //终端时间和终端流水号
            String terminal_time = NewNakeApplication.dateFormatter4.format(new Date());
            bankPayReqContent.setTerminal_time(terminal_time);
            bankPayReqContent.setTerminal_trace(lakalaTradeNo);
            // A null or empty sign key becomes "", so MD5 always gets a non-null input and the key
            // field is never null.
            String pwdKey = TextUtils.isEmpty(loginBean1.getSignKey()) ? "" : loginBean1.getSignKey();
            bankPayReqContent.setKey(pwdKey);
            String pwd = MD5Utility.enc32(pwdKey);
            // The token is the uppercase MD5 of (uppercase MD5 of the sign key + terminal_time).
            // It must use the same terminal_time string that was put on the request, so the time
            // is formatted only once.
            String access_token = MD5Utility.enc32(pwd.toUpperCase() + terminal_time).toUpperCase();
            // The parameter order and names in this string feed the signature, so reordering or
            // renaming them changes key_sign. pay_type is read from the bean as it stands, since
            // this method never sets it.
            String str = String.format("pay_type=%s&channel_type=%s&merchant_no=%s&terminal_id=%s&terminal_trace=%s&terminal_time=%s&total_fee=%s&access_token=%s",
                    bankPayReqContent.getPay_type(),
                    bankPayReqContent.getChannel_type(),
                    bankPayReqContent.getMerchant_no(),
                    bankPayReqContent.getTerminal_id(),
                    lakalaTradeNo,
                    terminal_time,
                    bankPayReqContent.getTotal_fee(),
                    access_token);
            String key_sign = MD5Utility.enc32(str).toLowerCase();
            bankPayReqContent.setKey_sign(key_sign);
            bankPayReqContent.setOrgNo(insBList);
        } catch (Exception e) {
            LogUtils.f("银行卡请求参数失败：" + e.getMessage());
        }
        return bankPayReqContent;
    }


    //定金退款
    private void yfkRebackNow() {
        subscribeMoneyRebackJson = "";
        // The dialog is built once and reused, so isSubscribeOpen is taken from the first call.
        // The refund JSON is cleared on every call.
        if (yfkConsumerebackDialog == null) {
            yfkConsumerebackDialog = new YFKConsumerebackDialog(this, isSubscribeOpen);
        }
        yfkConsumerebackDialog.show();
        yfkConsumerebackDialog.dealDataAndShowDialog(billCode, advanceRebackAmount, memberInfo != null);
    }


}
