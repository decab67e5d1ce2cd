package com.lanrobex.app.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.common.util.OnLinePayUtil;
import com.lanrobex.app.data.bean.CalculateCouponBean;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.data.bean.HXStasffBean;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.device.PrinterFactory;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.PrintBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.StaffAndClassBean;
import com.lanrobex.app.pay.PayTypeUtils;
import com.nake.modulebase.device.BluetoothPrinter;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Payment screen: it collects staff, coupon, scan and bank-card results from the screens it
 * launches, recomputes the payable amount and submits the payment.
 */
public class PaymentActivity extends BaseActivity {
    //会员资料
    private MemCardBean memberInfo = null;
    //消费类型
    private int consumeType = -1;
    //是否需要输入会员密码 true 是 false 否
    private boolean isNeedPassword = false;
    //商品列表
    private ArrayList<ShowGoodsBean> goodsList = null;
    //零头归类
    private int zeroUnit = 0;
    //折扣或折让
    private int singleState = 1;
    //会员密码
    private String memberPassword = null;
    //优惠券优惠金额
    private double couponAmount = 0;
    //选择的优惠券的抵扣金额之和
    private double tempSelectCouponAmount = 0;
    //是否选中有现金折扣的电子券
    private boolean hasDiscountCoupon = false;
    //当前的商品
    private GunBean currentGunBean;
    //系统M值抹零范围
    private double sysMPrecisionRange;
    //第三方支付上传的密码
    private String thirdpartyPassword = null;
    //网络传的第三方支付对象
    private PaymentConfigBean thirdpartyPaymentConfigBean = null;
    //选择员工
    private ArrayList<StaffAndClassBean> selectStaffList = null;
    //服务员工提成信息
    private ArrayList<HXStasffBean> toServiceStaff = null;
    //打印设置支付对象
    private PaymentConfigBean printsettingPaymentConfigBean = null;
    //临时联迪支付金额
    private double unionPayAmountTemp = 0;
    //临时支付类型
    private PaymentConfigBean paymentConfigBeanTemp = null;
    //时间格式
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    //线上支付工具
    OnLinePayUtil payUtil;
    //线上支付金额
    private double onLinePayAmount;
    //线上支付选中状态
    private boolean onlinePaySelect = false;
    //花枝分期按钮所处的状态-是否选中
    private boolean flowerStageSelect = false;
    //是否可以再次点击支付（防止还未返回支付结果多次点击发送多次请求）
    private boolean isClickedPay = false;
    //消费金额的折让金额
    private double consumeDiscountMoney = 0;
    //临时保存原始折扣金额信息
    private double originalDiscountMoney;
    //临时保存当前花枝分期期数
    private String currentFenqi = "";
    //联迪刷卡成功后的订单号
    private String bankOrderTrace = null;
    //会员的优惠券信息
    public static ArrayList<ChooseCouponBean> couponList;

    @BindView(R.id.TvPreferentialAmount)
    TextView TvPreferentialAmount;
    @BindView(R.id.TvStaff)
    TextView TvStaff;
    @BindView(R.id.v_payoneunable)
    View vPayoneunable;
    @BindView(R.id.v_payunionunable)
    View vPayunionunable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.f("  requestCode: " + requestCode + "  resultCode: " + resultCode);
        // Any returning screen re-enables the pay button, whatever the request code or result, so
        // a pending result cannot leave payment locked.
        isClickedPay = false;
        // This code closes the screen with RESULT_OK whatever resultCode the child returned.
        if (requestCode == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 300) {
            //打印设置走的
            if (BluetoothPrinter.getInstance().isConnected()) {
                LogUtils.f(" -----> trace call doPay  ");
                // Payment resumes with the config saved before opening print settings, but only if
                // the Bluetooth printer is now connected. The saved config is cleared below in
                // both cases, so a second return cannot pay twice.
                doPay(printsettingPaymentConfigBean, isNeedPassword, null);
            } else {
                hideLoading();
                ToastUtil.show("蓝牙打印机未连接");
            }
            printsettingPaymentConfigBean = null;
        } else if (requestCode == 1102) {
            // Whether the real resultCode or a fixed -1 is passed on depends on the current pay
            // type.
            if (PayTypeUtils.getInstance().isNeedResultCode()) {
                LuckPayFactory.getInstance().setPayResult(PaymentActivity.this, data, 1, resultCode);
            } else {
                LuckPayFactory.getInstance().setPayResult(PaymentActivity.this, data, 1, -1);
            }
        } else if (requestCode == 1000) {
            NewNakeApplication.getInstance().setShowNakeSplashState(2);
        } else if (requestCode == 1027) {
            hideLoading();
            LogUtils.d(data.toString());
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = "";
                for (String key : bundle.keySet()) {
                    result += "Key=" + key + ", content=" + bundle.get(key) + "\n";
                }
                LogUtils.f("联迪富友银行卡返回信息：" + result);
            }
            String voucherNo;//凭证号
            String referenceNo;//系统参考号
            String batchNo;//批次号
            String cardNo;//卡号
            String type;//卡类型
            String issue;//发卡行
            String terminalId;//终端号
            String merchantId;//商户号
            String merchantName;//商户名称
            String transDate;//交易日期
            String transTime;//交易时间
            String orderNo = null;//订单号
            String resultCodeText = "" + resultCode;
            int errorType = -1;
            String errorMsg = null;
            // In this block an explicit cancel, or a reason of "用户取消", gives errorType 1. Any
            // other outcome leaves errorType -1, which is the submit path below.
            if (resultCode == RESULT_OK) {
                String amountExtra = data.getStringExtra("amount");
                long amountInt = 0;
                try {
                    // A missing or non-numeric amount leaves 0, and the amount is then left out of
                    // the log text. The parsed amount is used only for logging.
                    amountInt = Long.valueOf(amountExtra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                voucherNo = data.getStringExtra("traceNo");
                referenceNo = data.getStringExtra("referenceNo");
                transDate = data.getStringExtra("date");
                transTime = data.getStringExtra("time");
                orderNo = data.getStringExtra("orderNumber");
                batchNo = data.getStringExtra("batchNo");
                cardNo = data.getStringExtra("cardNo");
                type = data.getStringExtra("type");
                issue = data.getStringExtra("issue");
                // The extra keys are matched literally. Respelling them changes which extra is
                // read.
                terminalId = data.getStringExtra("terminalld");
                merchantId = data.getStringExtra("merchantld");
                merchantName = data.getStringExtra("merchantName");
                LogUtils.d(" resultCode = " + resultCode);
                // When orderNumber is absent, oldOrderNumber is used as the order number.
                if (orderNo == null) {
                    orderNo = data.getStringExtra("oldOrderNumber");
                }
                errorType = -1;
                String resultText = resultCodeText + "";
                if (amountInt != 0) {
                    resultText += "\namount:" + amountInt;
                }
                if (!TextUtils.isEmpty(voucherNo)) {
                    resultText += "\nvoucherNo:" + voucherNo;
                }
                if (!TextUtils.isEmpty(referenceNo)) {
                    resultText += "\nreferenceNo:" + referenceNo;
                }
                if (!TextUtils.isEmpty(batchNo)) {
                    resultText += "\nbatchNo:" + batchNo;
                }
                if (!TextUtils.isEmpty(cardNo)) {
                    resultText += "\ncardNo:" + cardNo;
                }
                if (!TextUtils.isEmpty(type)) {
                    resultText += "\ncardType:" + type;
                }
                if (!TextUtils.isEmpty(issue)) {
                    resultText += "\nissue:" + issue;
                }
                if (!TextUtils.isEmpty(terminalId)) {
                    resultText += "\nterminalId:" + terminalId;
                }
                if (!TextUtils.isEmpty(merchantId)) {
                    resultText += "\nmerchantId:" + merchantId;
                }
                if (!TextUtils.isEmpty(merchantName)) {
                    resultText += "\nmerchantName:" + merchantName;
                }
                if (!TextUtils.isEmpty(transDate)) {
                    resultText += "\ntransDate:" + transDate;
                }
                if (!TextUtils.isEmpty(transTime)) {
                    resultText += "\ntransTime:" + transTime;
                }
                if (!TextUtils.isEmpty(orderNo)) {
                    resultText += "\ntransId:" + orderNo;
                }
                // Kept in a field, since the submit step below reads the trade number from
                // bankOrderTrace, not from the local orderNo.
                bankOrderTrace = orderNo;
                LogUtils.e(resultText);
            } else {
                if (resultCode == RESULT_CANCELED) {
                    errorType = 1;
                } else {
                    errorType = -1;
                }
                if (bundle != null) {
                    errorMsg = (String) bundle.get("reason");
                    // A reason of "用户取消" counts as a cancel even when the result code is not
                    // RESULT_CANCELED.
                    if (errorMsg != null && errorMsg.equals("用户取消")) {
                        errorType = 1;
                    }
                }
            }
            LogUtils.d(" errorType: " + errorType);
            if (errorType != -1) {
                // On failure, notifications are re-enabled and both "unable" overlays are hidden,
                // so the user can pick a payment method again.
                PrinterFactory.getInstance().chgNotifySatus(true);
                hideLoading();
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show(errorMsg);
                }
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
            } else {
                String outTradeNo = bankOrderTrace;
                //更新联迪订单状态
                String updateTime = formatter.format(new Date());
                // The order is marked with state 1 and the current time as yyyyMMddHHmmss, for
                // example 20240131093005, before the payment is submitted.
                NetClient.getInstance().updatePaySate(outTradeNo, updateTime, 1);
                resetFlowerStage(true, false, "", "");
                LogUtils.f(" start call  submitToServer  ");
                // This submits with the payment type and amount saved before the card screen
                // opened, marking the payment with "004".
                submitToServer(paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, outTradeNo, "004");
            }
        } else if (RESULT_OK != resultCode) {
            if (requestCode == 203) {
                hideLoading();
            }
            return;
        } else {
            switch (requestCode) {
                case 201:
                    if (data != null) {
                        // Both lists are cleared first, so a new selection replaces the old one,
                        // and an empty selection clears the staff field. Both lists must be
                        // non-null here.
                        selectStaffList.clear();
                        toServiceStaff.clear();
                        ArrayList<StaffAndClassBean> list = (ArrayList<StaffAndClassBean>) data
                                .getSerializableExtra("StaffList");
                        StringBuilder str = new StringBuilder();
                        if (list != null && list.size() > 0) {
                            //员工信息
                            selectStaffList.addAll(list);
                            for (int i = 0; i < list.size(); i++) {
                                str.append(list.get(i).getStaffName());
                                // This joins names with commas and no trailing comma, for example
                                // "A,B,C".
                                if (i != list.size() - 1) {
                                    str.append(",");
                                }

                                HXStasffBean hxStasffBean = new HXStasffBean();
                                hxStasffBean.setStaffId(list.get(i).getId());
                                hxStasffBean.setCommissionMoney(list.get(i).getCommissionMoney() + "");
                                hxStasffBean.setRemark(list.get(i).getRemark());
                                toServiceStaff.add(hxStasffBean);
                            }
                        }
                        if (TextUtils.isEmpty(str.toString())) {
                            TvStaff.setText("");
                        } else {
                            TvStaff.setText(str.toString());
                        }
                    }
                    break;
                case 202:
                    Gson gson = new Gson();
                    LogUtils.i("YHQLIST" + gson.toJson(couponList));
                    if (data != null) {
                        //恢复初始 电子券可以直接消费现金的优惠信息
                        sysMPrecisionRange = 0;
                        couponAmount = 0;
                        tempSelectCouponAmount = 0;
                        hasDiscountCoupon = false;
                        for (ChooseCouponBean couponBean : couponList) {
                            //累计现金券面额，并标记是否有折扣券
                            if (couponBean.getCategory() == 1) {
                                // Category 1 face values are added up. Any category 2 coupon sets
                                // hasDiscountCoupon.
                                tempSelectCouponAmount = CommonUtils.doubleSum(tempSelectCouponAmount, couponBean.getQuota());
                            }
                            if (couponBean.getCategory() == 2) {
                                hasDiscountCoupon = true;
                            }
                        }
                        // Type 7 spreads the coupon discount over the current gun. Other types
                        // spread it over goods matched by GID.
                        if (consumeType == 7) {
                            CalculateCouponBean calculateCouponBean = (CalculateCouponBean) data.getSerializableExtra("calculateResult");
                            if (calculateCouponBean != null) {
                                if (calculateCouponBean.getOrder() != null) {
                                    couponAmount = calculateCouponBean.getOrder().getCouponAmount();
                                }
                                // The coupon discount is clamped to the range 0 to
                                // consumeDiscountMoney. For example, with 50 payable, 60 becomes
                                // 50 and -5 becomes 0.
                                if (couponAmount > consumeDiscountMoney) {
                                    couponAmount = consumeDiscountMoney;
                                }
                                if (couponAmount <= 0) {
                                    couponAmount = 0;
                                }
                                List<CalculateCouponBean.ConponsBean> couponsBeans = calculateCouponBean.getConpons();
                                if (couponsBeans != null && couponsBeans.size() > 0) {
                                    // Each calculated coupon updates only the first selected
                                    // coupon whose id matches. Unmatched entries are ignored.
                                    for (CalculateCouponBean.ConponsBean conponsBean : couponsBeans) {
                                        for (ChooseCouponBean chooseCouponBean : couponList) {
                                            if (conponsBean.getConponSendId().equals(chooseCouponBean.getId())) {
                                                chooseCouponBean.setCouponAmount(conponsBean.getCouponAmount());
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (currentGunBean != null) {
                                    List<CalculateCouponBean.DetailsBean> detailsBeans = calculateCouponBean.getDetails();
                                    if (detailsBeans != null && detailsBeans.size() > 0) {
                                        // Every detail writes to the same gun, so the last
                                        // detail's amount is the one kept.
                                        for (CalculateCouponBean.DetailsBean detailsBean : detailsBeans) {
                                            currentGunBean.setCouponAmount(detailsBean.getCouponAmount());
                                        }
                                    }
                                }
                            } else {
                                // With no calculation result, the gun's coupon amount is reset to
                                // 0.
                                currentGunBean.setCouponAmount(0.0);
                            }
                            TvPreferentialAmount.setText(CommonUtils.showDouble(couponAmount, true));//显示优惠券使用信息
                            // The payable amount is the discount amount minus coupons, rounded to
                            // 2 decimals, for example 100.00 - 12.50 = 87.50. It must be
                            // recomputed before the prepaid-card split and the pay-type display,
                            // which read it.
                            calculateMPrecision(CommonUtils.doubleMinus(consumeDiscountMoney, couponAmount, 2));//改变当前消费金额
                            dealYfkAmountData();//重新处理预付卡支付
                            payTypeValueChanged(1, null);//改变支付方式显示信息
                        } else {
                            CalculateCouponBean calculateCouponBean = (CalculateCouponBean) data.getSerializableExtra("calculateResult");
                            if (calculateCouponBean != null) {
                                if (calculateCouponBean.getOrder() != null) {
                                    couponAmount = calculateCouponBean.getOrder().getCouponAmount();
                                }
                                if (couponAmount > consumeDiscountMoney) {
                                    couponAmount = consumeDiscountMoney;
                                }
                                if (couponAmount <= 0) {
                                    couponAmount = 0;
                                }
                                List<CalculateCouponBean.ConponsBean> couponsBeans = calculateCouponBean.getConpons();
                                if (couponsBeans != null && couponsBeans.size() > 0) {
                                    for (CalculateCouponBean.ConponsBean conponsBean : couponsBeans) {
                                        for (ChooseCouponBean chooseCouponBean : couponList) {
                                            if (conponsBean.getConponSendId().equals(chooseCouponBean.getId())) {
                                                chooseCouponBean.setCouponAmount(conponsBean.getCouponAmount());
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (goodsList != null && goodsList.size() > 0) {
                                    List<CalculateCouponBean.DetailsBean> detailsBeans = calculateCouponBean.getDetails();
                                    if (detailsBeans != null && detailsBeans.size() > 0) {
                                        for (CalculateCouponBean.DetailsBean detailsBean : detailsBeans) {
                                            String GID = detailsBean.getGID();
                                            for (ShowGoodsBean showGoodsBean : goodsList) {
                                                // GID from the result must be non-null. Only the
                                                // first goods item with that GID is updated.
                                                if (GID.equals(showGoodsBean.getGID())) {
                                                    showGoodsBean.setCouponAmount(detailsBean.getCouponAmount());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // With no calculation result, every goods item's coupon amount is
                                // reset to 0.
                                if (goodsList != null && goodsList.size() > 0) {
                                    for (ShowGoodsBean goodsBean : goodsList) {
                                        goodsBean.setCouponAmount(0.0);
                                    }
                                }
                            }
                            TvPreferentialAmount.setText(CommonUtils.showDouble(couponAmount, true));//显示优惠券使用信息
                            calculateMPrecision(CommonUtils.doubleMinus(consumeDiscountMoney, couponAmount, 2));//改变当前消费金额
                            dealYfkAmountData();//重新处理预付卡支付
                            payTypeValueChanged(1, null);//改变支付方式显示信息
                        }
                    }
                    break;
                case 203:
                    if (data != null) {
                        String code = data.getStringExtra("scan_result");
                        // A code rejected by linePaycodePass returns before loading is shown, so
                        // nothing needs to be hidden.
                        if (!GeneralUtils.linePaycodePass(flowerStageSelect, code)) {
                            return;
                        }
                        showLoading();
                        // This is an array so the anonymous callback can set it. payCheckNow acts
                        // only on its first call, and repeat calls are ignored.
                        final boolean alreadyCheck[] = {false};//检查一次
                        payUtil = new OnLinePayUtil();
                        payUtil.setCallBack(new OnLinePayUtil.LinepayCallBack() {
                            @Override
                            public void paySuccess(String outTradeNo, PrintBean orderPrint) {
                                hideLoading();
                                paySuccessOut(orderPrint);
                            }

                            @Override
                            public void payCheckNow(String orderNumber) {
                                if (alreadyCheck[0]) {
                                    return;
                                }
                                hideLoading();
                                resetFlowerStage(true, true, orderNumber, "");
                                alreadyCheck[0] = true;
                            }

                            @Override
                            public void payFail() {
                                hideLoading();
                                payFailBack();
                            }
                        });
                        String fenqiS = "";
                        String memID = "";
                        if (memberInfo != null) {
                            memID = memberInfo.getId();
                        }
                        if (flowerStageSelect) {
                            fenqiS = currentFenqi;
                        }
                        Map<String, String> sdf = getParamBeforePay(thirdpartyPaymentConfigBean, onLinePayAmount, thirdpartyPassword, code, false);
                        if (memberInfo != null) {
                            memberInfo.getId();
                        }
                        // The instalment count is sent only when flower stage is selected, and the
                        // member id is empty when there is no member.
                        payUtil.createTempOrderAndPayNow("" + getOrderType(), GeneralUtils.getGsonUtil().toJson(sdf), fenqiS, code,
                                onLinePayAmount, memID); //发起请求下单+使用联迪支付的方法
                    } else {
                        LogUtils.f("scan result data null");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据零头归类处理金额
     *
     * @param isZeroPay
     * @param money
     * @return
     */
    private double getZeroResult(boolean isZeroPay, double money) {

        // Truncation, not rounding, toward zero. For 12.37: unit 1 gives 12.3, unit 2 gives 12,
        // unit 3 gives 10. Other zeroUnit values leave the amount unchanged.
        if (isZeroPay) {
            switch (zeroUnit) {
                case 1:
                    money = ((long) (money * 10)) / 10.0;
                    break;
                case 2:
                    money = (long) (money);
                    break;
                case 3:
                    money = ((long) (money / 10)) * 10.0;
                    break;
                default:
                    break;

            }
        }
        return money;
    }

    /**
     * 单价改动 其他值计算
     *
     * @param editPercent 折扣%
     * @param editMoney   折让
     * @param isZeroPay   零头支付
     * @param editZero    零头
     * @param isSource    价格改动是否 A改动
     */
    private void totalAmountChanged(EditText editPercent,
                                    EditText editMoney, boolean isZeroPay, EditText editZero, boolean isSource) {
        // singleState 1 takes the discount as original × (1 - percent). For example, 200 at 0.9
        // gives a discount of 20. singleState 2 takes it from the final-amount field when
        // isSource, otherwise from the discount field. Any other state gives no discount.
        double disMoney = originalDiscountMoney;
        double moneyS = 0;
        if (singleState == 1) {
            double textDouble = CommonUtils.getDoubleValue(editPercent.getText().toString());
            moneyS = CommonUtils.doubleMulti(originalDiscountMoney, 1 - textDouble);
        } else if (singleState == 2) {
            if (isSource) {
                double textDouble = CommonUtils.getDoubleValue(editZero.getText().toString());
                moneyS = CommonUtils.doubleMinus(disMoney, textDouble);
            } else {
                moneyS = CommonUtils.getDoubleValue(editMoney.getText().toString());
            }
        }

        //最终金额
        double finaTotalMoney = CommonUtils.doubleMinus(disMoney, moneyS);
        // A discount larger than the original would make the amount negative, so the final amount
        // is floored at 0 before the zero rule is applied.
        if (finaTotalMoney < 0) {
            finaTotalMoney = 0.0;
        }
        //计算零头
        finaTotalMoney = getZeroResult(isZeroPay, finaTotalMoney);
        // Only the field the user did not edit is written back, so the edit does not re-trigger
        // itself. The zero rule affects the final amount only, never the discount shown.
        if (isSource) {
            //返回折让
            editMoney.setText(String.format("%.2f", moneyS));
        } else {
            //返回最终金额（零头处理后的）
            editZero.setText(String.format("%.2f", finaTotalMoney));
        }
    }

    /**
     * 通用显示Rv
     *
     * @param rv
     * @param adapter
     */
    private void showRv(RecyclerView rv, RecyclerView.Adapter adapter, Context mContext, int columns) {
        // columns must be at least 1, or GridLayoutManager throws.
        rv.setLayoutManager(new GridLayoutManager(mContext, columns));
        rv.setAdapter(adapter);
    }
}
