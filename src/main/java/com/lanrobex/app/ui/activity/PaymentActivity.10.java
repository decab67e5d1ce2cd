package com.lanrobex.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.data.bean.HXStasffBean;
import com.lanrobex.app.data.bean.OrderSupplement;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.request.ConsumeOrderBean;
import com.lanrobex.app.net.http.request.ProductConsumeDetail;
import com.lanrobex.app.net.http.request.RechargeOrderBean;
import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.PaymentsBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.pay.PayReqContent;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.data.bean.Config;
import com.nake.modulebase.data.bean.Request;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.GZIPUtil;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.OrderCodeFactory;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentActivity extends BaseActivity {


    @BindView (R.id.v_payoneunable)
    View vPayoneunable;

    @BindView (R.id.v_payunionunable)
    View vPayunionunable;

    @BindView (R.id.EtFirstPay)
    EditText EtFirstPay;
    @BindView (R.id.EtSecondPay)
    EditText EtSecondPay;
    @BindView (R.id.TvRemarks)
    EditText TvRemarks;

    private Gson mgson = new Gson();
    /**
     * Static, so the selected coupons stay set after this activity instance is gone, until they
     * are reassigned.
     */
    public static ArrayList<ChooseCouponBean> couponList;

    private int consumeType = -1;
    private double giveMoney = 0.0;
    private double activityAmount = 0.0;
    private List<ActivityBean> activityList = null;
    private ArrayList<ShowGoodsBean> goodsList = null;

    private String billCode = "";
    private double consumeTotalMoney = 0.0;

    private double getConsumePoint = 0.0;

    private double zeroAmount = 0.0;

    private double singleAmount = 0.0;

    private String memberPassword = null;
    private MemCardBean memberInfo = null;

    private String tempOrderId = "";

    private String requestId = "";

    /**
     * 存储当前的选中的支付方式
     * 一个，或者多个，或者0个
     */
    private ArrayList<PaymentConfigBean> selectedPayment = new ArrayList<>();

    private double oilTotalMoney;

    private GunBean currentGunBean;

    private boolean bankUnionPaySelect = false;
    /**
     * 优惠券的金额
     */
    private double couponAmount = 0.0;

    private ArrayList<HXStasffBean> toServiceStaff = null;
    private double sysMPrecisionRange;

    private LoginBean loginBean = null;
    private PaymentConfigBean paymentConfigBeanTemp = null;
    /**
     * The pattern gives a 14-digit local timestamp with no separators, used as terminal_time.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");


    /**
     * 餐饮订单支付时的订金列表
     */
    private String subscribeMoneyRebackJson;
    /**
     * 该次是否使用了订金
     */
    private boolean isSubscribeOpen;
    /**
     * 消费折扣后的金额
     */
    private double consumeDiscountMoney = 0.0;
    /**
     * 是否立即消费
     */
    private boolean dinnerConsumeNow;


    /**
     * 开台选定的预定订单ID
     */
    private String reservationOrderID = null;




    /**
     * 获取所有需要上传的参数--
     *
     * @param paymentConfig 如果有该参数，直接计算出其他参数
     * @param payTotal      获取支付的总金额
     * @param memberPwd     会员密码，如果为NULL，上传空字符串
     * @param state         该支付项是否要状态Map
     */
    private Map<String, String> getParamBeforePay(PaymentConfigBean paymentConfig, double payTotal, String memberPwd, String tempOrderId, boolean state) {
        Map<String, String> params = new HashMap<>();

        params.put("APIVersionNumber", Constant.APIVersionNumber);


        String OrderJson;
        // The default consumeType of -1 matches no case, so no Order, Details or DaughterID
        // parameter is added.
        switch (consumeType) {
            case 0:
                OrderJson = getDillOrder(false);
                params.put("Order", OrderJson);
                if (memberInfo != null && memberInfo.getIsDaughterCard() == 1) {//子卡
                    params.put("DaughterID", memberInfo.getDaughterID());
                }
                break;
            case 1:
                OrderJson = getDillOrder(false);
                params.put("Order", OrderJson);
                List<ProductConsumeDetail> detailList = GeneralUtils.getGoodsDetails(false, goodsList, consumeDiscountMoney, getTotalYH());
                String dillJsonForMer = mgson.toJson(detailList);
                params.put("Details", dillJsonForMer);
                if (memberInfo != null && memberInfo.getIsDaughterCard() == 1) {//子卡
                    params.put("DaughterID", memberInfo.getDaughterID());
                }
                if (TextUtils.isEmpty(subscribeMoneyRebackJson)) {//没有使用订金
                    params.put("RegressionDepositList", "[]");
                } else {//使用了订金
                    params.put("RegressionDepositList", subscribeMoneyRebackJson);
                }
                break;
            case 3:
                OrderJson = getDillOrder(false);
                params.put("Order", OrderJson);
                params.put("Details", mgson.toJson(GeneralUtils.getGoodsDetails(true, goodsList, consumeDiscountMoney, getTotalYH())));
                break;
            case 7:
                // 加油消费
                OrderJson = getDillOrder(false);
                params.put("Order", OrderJson);
                // 给予活动的情况
                List<?> giveList = (List<?>) getIntent().getSerializableExtra("givenList");
                // A missing givenList extra is sent as an empty JSON array, not left out.
                if (giveList == null) {
                    params.put("GiveawayList", "[]");
                } else {
                    params.put("GiveawayList", new Gson().toJson(giveList));
                }
                params.put("Details", mgson.toJson(GeneralUtils.getOilDetails(currentGunBean, oilTotalMoney, getTotalYH())));
                if (memberInfo != null && memberInfo.getIsDaughterCard() == 1) {//子卡
                    params.put("DaughterID", memberInfo.getDaughterID());
                }

                String mPlateNumber = getIntent().getStringExtra("PlateNumber");
                if (!TextUtils.isEmpty(mPlateNumber)) {
                    params.put("PlateNumber", mPlateNumber);
                }
                break;
            case 2:
                // 充值
                RechargeOrderBean rechargeBean = new RechargeOrderBean();
                rechargeBean.setSource(3);
                if (memberInfo != null) {
                    rechargeBean.setMemID(memberInfo.getId());
                }
                rechargeBean.setTotalMoney(consumeTotalMoney);
                rechargeBean.setGiveMoney(giveMoney);
                // Rounded to two places with HALF_UP so the double sum of top-up and bonus lands
                // on whole cents; for example 100.00 + 20.00 gives a RealMoney of 120.00.
                rechargeBean.setRealMoney(BigDecimal.valueOf(consumeTotalMoney + giveMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                rechargeBean.setIsModify(getIntent().getIntExtra("IsModify", 0));
                rechargeBean.setRemark(TvRemarks.getText().toString());
                rechargeBean.setAccountType(getIntent().getStringExtra("AccountType"));
                String rechargeJson = mgson.toJson(rechargeBean);
                params.put("Order", rechargeJson);
                break;
            case 104:
                // 餐饮消费
                if (dinnerConsumeNow) {
                    params.put("Order", getDillOrder(false));
                    List<ProductConsumeDetail> mDetailList = GeneralUtils.getGoodsDetails(false, goodsList, consumeDiscountMoney, getTotalYH());
                    String mDillJson = mgson.toJson(mDetailList);
                    params.put("Details", mDillJson);
                    String mJsonRest = getIntent().getStringExtra("cacheRestData");
                    // With no cached list, or an empty one, the operate details equal the full
                    // detail list. Otherwise they hold the difference between the cached goods and
                    // the current ones.
                    if (mJsonRest == null || TextUtils.isEmpty(mJsonRest) || mJsonRest.equals("[]")) {
                        params.put("OperateDetails", mDillJson);
                    } else {
                        //处理差异单
                        List<ShowGoodsBean> oldGoodsList = JSON.parseArray(mJsonRest, ShowGoodsBean.class);
                        List<ProductConsumeDetail> oldDetailList = GeneralUtils.getGoodsDetails(false, oldGoodsList, consumeDiscountMoney, getTotalYH());
                        List<ProductConsumeDetail> finalDetailList = GeneralUtils.dealDifferentGoodList(oldDetailList, mDetailList);
                        String difDetailJson = mgson.toJson(finalDetailList);
                        params.put("OperateDetails", difDetailJson);
                    }

                } else {
                    params.put("Order", getDillOrder(false));
                    List<ProductConsumeDetail> mDetailList = GeneralUtils.getGoodsDetails(false, goodsList, consumeDiscountMoney, getTotalYH());
                    String mDillJson = mgson.toJson(mDetailList);
                    params.put("Details", mDillJson);
                }

                if (TextUtils.isEmpty(subscribeMoneyRebackJson)) {//没有使用订金
                    params.put("RegressionDepositList", "[]");
                } else {//使用了订金
                    params.put("RegressionDepositList", subscribeMoneyRebackJson);
                }

                break;
        }

        List<PaymentsBean> paySetList = new ArrayList<PaymentsBean>();
        // With a paymentConfig the whole payTotal goes to that one payment. Without one, amounts
        // come from the edit fields in selection order.
        if (paymentConfig != null) {
            getPaymentDetail(paymentConfig, paySetList, payTotal, false, tempOrderId, state);
        } else {
            boolean isFirst = true;
            for (PaymentConfigBean paymentIter : selectedPayment) {
                // The first selected payment reads its amount from EtFirstPay and every later one
                // from EtSecondPay. With more than two selected, all after the first share the
                // second field's value.
                EditText paymentEdt = isFirst ? EtFirstPay : EtSecondPay;
                String payment_money = paymentEdt.getText().toString();
                // A leading ¥ is stripped before parsing. Empty or unparsable text counts as 0 for
                // that payment rather than stopping the request.
                if (payment_money.indexOf("¥") == 0) {
                    payment_money = payment_money.substring(1);
                }
                double paymentDouble;
                try {
                    paymentDouble = Double.valueOf(payment_money);
                } catch (Exception e) {
                    paymentDouble = 0;
                    e.printStackTrace();
                }
                getPaymentDetail(paymentIter, paySetList, paymentDouble, true, tempOrderId, state);
                isFirst = false;
            }
        }

        // Payments is always present and is "[]" when no payment was built.
        if (paySetList.size() > 0) {
            String paySetJson = mgson.toJson(paySetList);
            params.put("Payments", paySetJson);
        } else {
            params.put("Payments", "[]");
        }

        if (toServiceStaff != null && toServiceStaff.size() > 0) {
            params.put("Staffs", new Gson().toJson(toServiceStaff));
        }

        String activityJson = "[";
        if (activityList != null && activityList.size() > 0) {
            // The flag becomes true after the first entry is written, so a comma goes in front of
            // every later entry and none before the first.
            boolean isFirst = false;
            for (ActivityBean activityIter : activityList) {
                if (!isFirst) {
                    isFirst = true;
                } else {
                    activityJson += ",";
                }

                // Recharge sends only the activity id under "Activitys". Other types send id, name
                // and a two-decimal amount under "Activities".
                if (consumeType == 2) {
                    activityJson += String.format("{\\\"ActivityId\\\":\\\"%s\\\"}", activityIter.getId());
                } else {
                    activityJson += String.format("{\\\"ActId\\\":\\\"%s\\\",\\\"ActName\\\":\\\"%s\\\",\\\"ActivityAmount\\\":%.2f}", activityIter.getId(), activityIter.getActName(), Double.valueOf(activityIter.getRealReduceAmount()));
                }
            }
        }
        activityJson += "]";
        // The key must match the entry format chosen in the loop above.
        if (consumeType == 2) {
            params.put("Activitys", activityJson);
        } else {
            params.put("Activities", activityJson);
        }

        /** 优惠券信息--------------------------------------------------------------------------**/
        String couponJson = "[";
        // couponList is static and is read without a null check, so it must be assigned before
        // this method runs. Its contents are shared by every instance of this activity.
        if (couponList.size() > 0) {
            boolean isFirst = false;
            for (ChooseCouponBean couponIter : couponList) {
                if (!isFirst) {
                    isFirst = true;
                } else {
                    couponJson += ",";
                }
                couponJson += String.format("{\\\"ConponSendId\\\":\\\"%s\\\",\\\"ConponCode\\\":\\\"%s\\\",\\\"CouponAmount\\\":%.2f}", couponIter.getId(), couponIter.getConponCode(), Double.valueOf(couponIter.getCouponAmount()));
            }
        }
        couponJson += "]";
        params.put("Conpons", couponJson);

        /** 添加会员密码--------------------------------------------------------------------------**/
        params.put("MemberPwd", memberPwd == null ? "" : memberPwd);

        params.put("RequestId", requestId);
        return params;
    }

    /**
     * 生成临时保存的数据--银联+ 订单号 + 参数列表
     */
    private void saveOrderTempLocal(PaymentConfigBean bean, double payTotal, int systemType, String tempOrderId, boolean state) {
        int lastOrderType = getOrderType();
        // The stored parameter set is always built with an empty temp order id and state false.
        // The tempOrderId argument only reaches out_trade_no and the order supplement.
        Map<String, String> params = getParamBeforePay(bean, payTotal, memberPassword, "", false);
        String strParams = "";
        String logParams = "";
        if (params != null) {
            strParams = mgson.toJson(params);
            if (strParams == null) {
                strParams = "";
            }
            // 日志中不输出会员密码
            Map<String, String> maskedParams = new HashMap<>(params);
            maskedParams.put("MemberPwd", "***");
            logParams = mgson.toJson(maskedParams);
        }
        LogUtils.v(" 显示参数: " + logParams);
        LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
        // Only payment code "004" on a device where supportUnionPay() holds counts as bank card.
        // For anything else nothing is uploaded and only a log line is written.
        if (bean != null && bean.getCode().equals("004") && GeneralUtils.supportUnionPay()) {
            /** 如果选中是银行卡支付的时候 */
            bankUnionPaySelect = true;
        } else {
            bankUnionPaySelect = false;
        }

        if (bankUnionPaySelect) {
            LogUtils.v("  当前有 银行卡支付  ");
            PayReqContent mPayReqContent = new PayReqContent();
            LoginBean currentLoginBean = NewNakeApplication.getInstance().getLoginInfo();
            mPayReqContent.setMerchant_no(currentLoginBean.getMerchantCode());
            mPayReqContent.setTerminal_id(currentLoginBean.getTerminalID());
            mPayReqContent.setTerminal_time(formatter.format(new Date()));

            //转换精度
            BigDecimal mFeeMul100 = new BigDecimal("100");
            BigDecimal totalCashBD = BigDecimal.valueOf(payTotal).setScale(2, BigDecimal.ROUND_HALF_UP);
            //设置给银联
            mPayReqContent.setTotal_fee(String.valueOf(totalCashBD.multiply(mFeeMul100).longValue()));

            mPayReqContent.setSystemType(3);
            mPayReqContent.setOrderType(lastOrderType);
            mPayReqContent.setCompCode(currentLoginBean.getCompCode());
            mPayReqContent.setOut_trade_no(tempOrderId);
            mPayReqContent.setSN(getSN());
            LogUtils.i("===============新的保存=============");
            OrderSupplement orderSupplement = new OrderSupplement();
            orderSupplement.setOrderType(String.valueOf(lastOrderType));
            orderSupplement.setOutTradeNo(tempOrderId);
            orderSupplement.setCompCode(loginBean.getCompCode());
            orderSupplement.setOrderInfoJson(strParams);
            orderSupplement.setMasterAccount(loginBean.getMasterAccount());
            orderSupplement.setSN(getSN());
            orderSupplement.setMachine(Build.MODEL);
            String tempJson = mgson.toJson(orderSupplement);

            // The supplement JSON, which embeds the full parameter string, is compressed with
            // GZIPUtil before it is attached as OrderInfo.
            mPayReqContent.setOrderInfo(GZIPUtil.compress(tempJson));

            // This upload runs before the card app is launched, so the record exists while the
            // payment is still in progress.
            NetClient.getInstance().uploadBlankReqData(mPayReqContent);
        } else {
            LogUtils.i(" 当前没有银行卡支付 ");
        }
    }

    private String getDillOrder(boolean isOtherPay) {
        ConsumeOrderBean consumeOrderBean = null;
        switch (consumeType) {
            case 3:
                consumeOrderBean = new ConsumeOrderBean();
                consumeOrderBean.setShopID(NewNakeApplication.getInstance().getLoginInfo().getMShopID());
                int totalNumWare = 0;
                if (goodsList != null && goodsList.size() > 0) {
                    for (ShowGoodsBean shopBean : goodsList) {
                        totalNumWare += shopBean.getCurrentQuantity();
                    }
                }
                consumeOrderBean.setTotalNum(totalNumWare);
                break;
            case 7:
                consumeOrderBean = new ConsumeOrderBean();
                consumeOrderBean.setOrderType(0);
                break;
            case 2:
                break;
            case 0:
                consumeOrderBean = new ConsumeOrderBean();
                consumeOrderBean.setOrderType(1);
                break;
            case 1:
                consumeOrderBean = new ConsumeOrderBean();
                // Needs the loginBean field to be non-null. The ordinary restaurant module
                // switches order type 2 to 22.
                if (loginBean.getSoftModuleJson().contains("restaurant.consume.shop.restaurantordinary")) {
                    //普通版餐饮
                    consumeOrderBean.setOrderType(22);
                } else {
                    consumeOrderBean.setOrderType(2);
                }
                break;
            case 104:
                consumeOrderBean = new ConsumeOrderBean();
                if (dinnerConsumeNow) {
                    consumeOrderBean.setOrderType(22);
                } else {
                    // When the caller passes no dinnerConsumeType, the order type falls back to
                    // 22, the same as immediate consumption.
                    consumeOrderBean.setOrderType(getIntent().getIntExtra("dinnerConsumeType", 22));
                }
                consumeOrderBean.setOpenType(2);
                consumeOrderBean.setRoomID(getIntent().getStringExtra("roomId"));
                consumeOrderBean.setWaterBillCode(getIntent().getStringExtra("waterBillCode"));
                if (!TextUtils.isEmpty(reservationOrderID)) {
                    consumeOrderBean.setReservationOrderID(reservationOrderID);
                }
                break;
        }
        // Recharge (type 2) and any type not listed leave the bean null and yield "{}". Recharge
        // builds its own order in getParamBeforePay.
        if (consumeOrderBean != null) {
            consumeOrderBean.setIsResting(1);
            consumeOrderBean.setSource(3);
            //*****************************************设置通用参数**************************/
            consumeOrderBean.setTotalPoint(getConsumePoint);
            consumeOrderBean.setTotalMoney(consumeTotalMoney);
            consumeOrderBean.setDiscountMoney(oilTotalMoney);
            consumeOrderBean.setActivityAmount(activityAmount);
            if (isOtherPay){
                consumeOrderBean.setZeroAmount(zeroAmount);
            }else {
                // For ordinary payment the precision range is added to the rounding amount at two
                // decimals, for example 0.30 + 0.02 gives 0.32. With isOtherPay the plain
                // zeroAmount is sent.
                consumeOrderBean.setZeroAmount(CommonUtils.doubleSum(zeroAmount,sysMPrecisionRange,2));
            }
            consumeOrderBean.setSingleAmount(singleAmount);
            consumeOrderBean.setCouponAmount(couponAmount);
            consumeOrderBean.setRemark(TvRemarks.getText().toString());
            if (memberInfo != null) {
                consumeOrderBean.setMemID(memberInfo.getId());
            }
            // BillCode is sent only when no deposit is used and a bill code exists. With a deposit
            // the field stays unset.
            if (!isSubscribeOpen && !TextUtils.isEmpty(billCode)) {
                consumeOrderBean.setBillCode(billCode);
            }

            return mgson.toJson(consumeOrderBean);
        } else {
            return "{}";
        }
    }

    /** 获取第三方支付连接 L3 --------------------------------------------------------------------------------------------------------------------------- **/

    private void SunmiL3(double unionPayAmount, int paymentType) {
        LogUtils.d(" unionPayAmount:  " + unionPayAmount + "    paymentType:  " + paymentType);
        /** 测试调用api **/
        LogUtils.v("  测试一下 " + "sunmi.payment.L3");
        Intent intent = new Intent("sunmi.payment.L3");
        intent.putExtra("transType", 0);
        intent.putExtra("paymentType", paymentType);

        BigDecimal mFeeMul100 = new BigDecimal("100");
        BigDecimal unionPayBD = BigDecimal.valueOf(unionPayAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Same cents conversion as the bank card record: 8.5 becomes 8.50, then 850. The amount
        // extra and the order code both use this cent value.
        long lastresult = unionPayBD.multiply(mFeeMul100).longValue();
        LogUtils.v(" lastresult: " + lastresult);
        try {
            intent.putExtra("amount", lastresult);
        } catch (Exception e) {
            ToastUtil.show("消费金额填写错误");
            return;
        }

        // The transaction id is derived from the cent amount. It is kept in the field too, so it
        // outlives this call.
        String tempOrderId = OrderCodeFactory.getOrderCode(lastresult);
        LogUtils.v(" 当前生成的订单号: " + tempOrderId);
        intent.putExtra("transId", tempOrderId);
        //传入应用包名（自己的）
        intent.putExtra("appId", getPackageName());
        this.tempOrderId = tempOrderId;
        // Only when some activity resolves the L3 action: the two blocking views are shown, the
        // bank card record is saved, and only then is the payment app started with request code
        // 1000.
        if (isIntentExisting(intent, this)) {
            vPayoneunable.setVisibility(View.VISIBLE);
            vPayunionunable.setVisibility(View.VISIBLE);
            saveOrderTempLocal(paymentConfigBeanTemp, unionPayAmount, 1, tempOrderId, true);
            startActivityForResult(intent, 1000);
            NewNakeApplication.getInstance().setShowNakeSplashState(1);
        } else {
            // Without a matching app nothing is saved and the views stay as they were.
            ToastUtil.show("此机器上没有安装L3应用");
        }
    }

    /** 获取第三方支付连接 L3 -------------------------------------------------------------------------------------------------------------------------- **/

    /** 开始第三方刷卡情况  ----------------------------------------------------------------------------------------------------------------------------- **/

    private void starPosPay(double unionPayAmount, String mCode, String procCode) {
        String packpageName = "com.newland.caishen";//第三方应用包名
        String activityName = packpageName + ".ui.activity.MainActivity";//调用插件启动的第一个界面
        try {
            vPayoneunable.setVisibility(View.VISIBLE);
            vPayunionunable.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String time_stamp = sdf.format(new Date());
            //转换精度
            BigDecimal mFeeMul100 = new BigDecimal("100");
            // The bundle's amt uses this two-decimal string, for example "8.50". Only the order
            // number is built from the cent value.
            BigDecimal totalCashPrintBD = BigDecimal.valueOf(unionPayAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
            LogUtils.i(" 银行卡支付: " + totalCashPrintBD.toString());
            long totalLong = totalCashPrintBD.multiply(mFeeMul100).longValue();
            LogUtils.v(" 支付金额  " + totalLong);

            String tempOrderId = OrderCodeFactory.getConsumeOrder(totalLong);
            LogUtils.f(" 生成的订单号: " + tempOrderId);
            String pay_tp = "0200";
            String ack_tp = "00";
            ComponentName componentName = new ComponentName(packpageName, activityName);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            Bundle bundle = new Bundle();
            bundle.putString("msg_tp", pay_tp);//交易类型  0200
            bundle.putString("pay_tp", mCode);//支付方式
            bundle.putString("proc_tp", ack_tp);//处理码  00
            bundle.putString("proc_cd", procCode);
            bundle.putString("amt", totalCashPrintBD.toString());//交易金额
            bundle.putString("order_no", tempOrderId);//订单号
            bundle.putString("appid", "com.nake.memcash");//appid
            bundle.putString("time_stamp", time_stamp);//时间戳
            intent.putExtras(bundle);
            // Request code 1 separates this card app's result from the L3 result, which uses 1000.
            startActivityForResult(intent, 1);

        } catch (ActivityNotFoundException e) {//没安装应用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 开始第三方刷卡情况  ---------------------------------------------------------------------------------------------------------------------------- **/

    public boolean isIntentExisting(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which
        // are the only ones an implicit startActivity can reach.
        List list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    private void consumePay(String appType, Long lastresult, String trans_id) {
        Request request = new Request();
        request.appType = appType;
        request.transType = "00";
        request.amount = lastresult;
        request.appId = getPackageName();
        request.orderId = trans_id;
        // Unused request fields are set to empty strings rather than left null, so they appear in
        // the serialized JSON.
        request.businessId = "";
        request.orderInfo = "";
        request.payCode = "";
        Config config = new Config();
        //调用插件方式：轮询
        config.pollingType = "polling";
        //打印支付过程信息
        config.processDisplay = true;
        //打印交易结果信息
        config.resultDisplay = true;
        //是否自动打印小票
        config.printTicket = true;
        //语音播报
        config.voiceBroadcast = true;
        config.printIdType = "";
        config.remarks = "";

        request.config = config;
        String printJson = mgson.toJson(request);
        LogUtils.v("v", "  PRINT: " + printJson);
        callPayment(printJson, trans_id);
    }


}
