package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.ui.adapter.PaymentOneRvAdapter;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.net.netlog.NetLog;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 每个交易支付页面
 */
public class PaymentActivity extends BaseActivity {

    /**
     * Shared by every instance of this page, so iniview() empties it on each entry to keep coupons
     * from an earlier payment out of this one.
     */
    public static ArrayList<ChooseCouponBean> couponList;

    @BindView(R.id.RvPayOne)
    RecyclerView RvPayOne;
    @BindView(R.id.RvPayUnion)
    RecyclerView RvPayUnion;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;//优惠券
    @BindView(R.id.cl_staff)
    ConstraintLayout clStaff;//服务员
    @BindView(R.id.IvEdit)
    ImageView IvEdit;//可修改总金额的模块

    private double advanceChargeAmountNeed;               //预充值尾款

    private boolean dinnerConsumeNow;

    private boolean isDaughterConsume;//是否是女儿消费会员消费

    private MemCardBean memberInfo = null;

    private int consumeType = -1;

    private SysArgumentsBean sysArguments = null;//系统参数

    private double pointCashPrecent = 0;//会员积分折抵比例
    private boolean isNeedPassword = false;

    private int couponSupportMultiple = 0;//优惠券是否可以多张合并使用
    private int couponOilSupportMultiple = 0;//油品优惠券是否可以多张合并使用


    private boolean hasChargeCountGoods = false;//是否含有计次类的商品

    private double needPayAmount = 0;//应付金额
    private double giveMoney = 0;//充值赠送金额
    private double activityAmount = 0;//优惠活动金额
    private List<ActivityBean> activityList = null;

    private double originalDiscountMoney;//减去优惠活动优惠后的应付金额
    private double oilTotalMoney;//减去优惠活动前的应付金额


    private String billCode = "";//票据代码
    private double consumeTotalMoney = 0;//消费总共的原金额

    private double getConsumePoint = 0;//该次获得的积分

    private int zeroUnit = 0;//抹零单位
    private double singleRatio = 1;

    private ArrayList<PaymentConfigBean> allPaymentList = new ArrayList<>();
    private ArrayList<PaymentConfigBean> allUnionPaymentList = new ArrayList<>();

    private PaymentOneRvAdapter paymentOneRvAdapter;
    private PaymentOneRvAdapter paymentUnionRvAdapter;

    private LoginBean loginBean = null;

    private boolean onlinePaySelect = false;

    private boolean flowerStageSelect = false;//标志是否选择花呗分期

    private boolean isClickedPay = false;

    private double consumeDiscountMoney = 0;

    private GunBean currentGunBean;

    private String reservationOrderID = null;

    private boolean hasGivenAccount = false;//是否启用赠金账户软件
    private double givenAccountCanuseAmount = 0;//赠金账户当前可用

    private void iniview() {


        if (Constant.hasGivenAccountSoft) {//是否启用赠金账户软件
            hasGivenAccount = true;
        }

        // Create the list on first use, then clear it, so it is never null and always starts
        // empty.
        if (null == couponList) {
            couponList = new ArrayList<>();
        }
        couponList.clear();

        Intent intent = getIntent();
        // Returning here skips the toolbar, the payment grids and their click handlers, so the
        // page shows no payment methods.
        if (null == intent) {
            LogUtils.e("错误：intent为null，其他页面并没有传来支付数据！");
            return;
        } else {

            consumeType = intent.getIntExtra("ConsumeType", -1);
            LogUtils.f(" 消费类型：consumeType: " + consumeType);

            hasChargeCountGoods = intent.getBooleanExtra("hasCountingGood", false);


            // The gun is read only for oil consumption; for any other type it stays null and the
            // oil account step below is skipped.
            if (consumeType == 7) {//油品加油消费支付

                currentGunBean = (GunBean) intent.getSerializableExtra("transeGunBean");

            }

            memberInfo = (MemCardBean) intent.getSerializableExtra("MemberInfo");


            //积分
            getConsumePoint = intent.getDoubleExtra("GetPoint", 0);
            LogUtils.f(" 获得积分：getConsumePoint: " + getConsumePoint);

            //金额
            consumeTotalMoney = intent.getDoubleExtra("TotalMoney", 0);
            // Round half-up to cents, e.g. 12.345 becomes 12.35.
            consumeTotalMoney = BigDecimal.valueOf(consumeTotalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            LogUtils.f(" 消费总额：consumeTotalMoney: " + consumeTotalMoney);

            //票据代码
            billCode = intent.getStringExtra("BillCode");
            dinnerConsumeNow = intent.getBooleanExtra("dinnerConsumeNow", false);
            LogUtils.v(" 票据代码：billCode: " + billCode);

            //预定订单id
            reservationOrderID = intent.getStringExtra("ReservationOrderID");

            //充值赠送
            giveMoney = intent.getDoubleExtra("GiveMoney", 0);
            giveMoney = BigDecimal.valueOf(giveMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            //应付金额
            consumeDiscountMoney = intent.getDoubleExtra("DiscountMoney", 0);
            LogUtils.f(" 应付金额：consumeDiscountMoney: " + consumeDiscountMoney);


            //优惠活动
            activityAmount = intent.getDoubleExtra("ActivityAmount", 0);
            activityAmount = BigDecimal.valueOf(activityAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            LogUtils.f(" 优惠活动：activityAmount: " + activityAmount);
            //优惠活动优惠集合
            activityList = (List<ActivityBean>) intent.getSerializableExtra("ActivityList");

            //减去优惠活动优惠后的应付金额
            oilTotalMoney = consumeDiscountMoney;
            consumeDiscountMoney = CommonUtils.doubleMinus(consumeDiscountMoney, activityAmount);
            LogUtils.f("减去优惠活动优惠后的应付金额: consumeDiscountMoney: " + consumeDiscountMoney);
            originalDiscountMoney = consumeDiscountMoney;

            payAmountChanged();

            //减预充值的尾款，重新获得应付
            needPayAmount = CommonUtils.doubleMinus(consumeDiscountMoney, advanceChargeAmountNeed);
            if (needPayAmount <= 0) {//扣款小于等于0
                needPayAmount = 0;
            }


            //标题
            String toolBarTitle = "";
            // Types not listed keep an empty title. Type 104 hides the staff row here, before the
            // visibility check below, so room consumption never asks for a staff commission type.
            switch (consumeType) {
                case 0:
                    toolBarTitle = "快速消费支付";
                    break;
                case 1:
                    toolBarTitle = "商品消费支付";
                    break;
                case 7:
                    toolBarTitle = "油品消费支付";
                    break;
                case 2:
                    toolBarTitle = "会员充值支付";
                    break;
                case 3:
                    toolBarTitle = "会员充次支付";
                    break;
                case 104:
                    clStaff.setVisibility(View.GONE);//服务员
                    toolBarTitle = "房台消费支付";
                    break;
            }

            //检查服务员是否可见
            if (clStaff.getVisibility() == View.VISIBLE) {  //是否启用服务员
                if (consumeType == 2) {
                    GeneralUtils.getStaffAutomaticCommissionType(PaymentActivity.this, "3", null, null, "1");
                } else if (consumeType == 3) {
                    GeneralUtils.getStaffAutomaticCommissionType(PaymentActivity.this, "4", null, null, "1");
                } else {
                    GeneralUtils.getStaffAutomaticCommissionType(PaymentActivity.this, "5", null, "1", null);
                }
            }

            View view = initToolbar(toolbar);
            ((TextView) view.findViewById(butterknife.R.id.title)).setText(toolBarTitle);
            ((LinearLayout) view.findViewById(R.id.ll_finsh_op)).setOnClickListener(v -> finish());//返回


            // Gift-account limit: payable amount times a percentage ratio, capped first by the
            // configured maximum and then by the member's gift balance. For example 200 * 30 / 100
            // = 60, capped to 50 by the maximum and to 40 if the member holds 40.
            givenAccountCanuseAmount = 0;
            if (hasGivenAccount && memberInfo != null && sysArguments != null) {
                double ratio = sysArguments.getGiveAccountUseRatio();
                givenAccountCanuseAmount = CommonUtils.doubleMulti(consumeDiscountMoney, ratio);
                givenAccountCanuseAmount = CommonUtils.doubleDivide(givenAccountCanuseAmount, 100.0, 2);
                if (givenAccountCanuseAmount > sysArguments.getGiveAccountUseMoney()) {
                    givenAccountCanuseAmount = sysArguments.getGiveAccountUseMoney();
                }
                if (givenAccountCanuseAmount > memberInfo.getGiveMoney()) {
                    givenAccountCanuseAmount = memberInfo.getGiveMoney();
                }
            }
            setMemData(memberInfo);

            // Non-members lose coupons only when the login module list lacks the anonymous-coupon
            // entry. With no login data the coupon row stays as it is.
            if (memberInfo == null) {//非会员，处理优惠券
                if (null != loginBean && !loginBean.getSoftModuleJson().contains("marketing.center.conpon.anoanymous")) {
                    clCoupon.setVisibility(View.GONE);
                }
            } else {//会员相关

                if (intent.getBooleanExtra("notUseCoupons", false)) {//优惠券不可用
                    clCoupon.setVisibility(View.GONE);
                }

                if (consumeType == 2) {
                    clCoupon.setVisibility(View.GONE);//充值不使用优惠券
                }

                if (isDaughterConsume) {
                    clCoupon.setVisibility(View.GONE);
                }
            }


            // Rebuilt from scratch each time, so entries from an earlier run do not pile up.
            allPaymentList.clear();

            if (sysArguments != null) {
                LogUtils.f(" system arguments: " + sysArguments.toString());
                //积分抵现比例
                if (memberInfo != null) {//会员
                    pointCashPrecent = sysArguments.getPointOffsetCashPrecent();
                    isNeedPassword = (sysArguments.getIsEnableSecurityPwd() == 1);//是否使用密码
                }
                //优惠券多张的设置
                couponOilSupportMultiple = sysArguments.getIsAllowUseManyOilConpon();
                couponSupportMultiple = sysArguments.getIsAllowUseManyConpon();

                //支付方式
                List<PaymentConfigBean> paymentConfig = sysArguments.getPaymentConfig();

                boolean hasSupportUrlPay = false;

                NetLog.d("  当前消费类型 " + consumeType);
                LogUtils.f("  当前消费类型 " + consumeType);

                NetLog.d("是否是会员 " + (memberInfo != null ? "是" : "否"));
                LogUtils.f("是否是会员 " + (memberInfo == null ? "否" : "是"));

                if (null != paymentConfig && paymentConfig.size() > 0) {
                    NetLog.d(" 支付方式列表: " + paymentConfig.toString());
                    LogUtils.f(" 支付方式列表: " + paymentConfig.toString());

                    //是否含有支付宝/微信支付（手机支付）
                    for (PaymentConfigBean bean :
                            paymentConfig) {
                        String code = bean.getCode();
                        if (!TextUtils.isEmpty(code)) {
                            if (code.equals("010") || code.equals("020") || code.equals("200") || code.equals("300")) {
                                hasSupportUrlPay = true;
                            }
                        }
                    }

                    //增加【扫码】支付
                    if (hasSupportUrlPay) {
                        PaymentConfigBean paymentConfigBean = new PaymentConfigBean();
                        paymentConfigBean.setName("扫码");
                        paymentConfigBean.setCode("005");
                        paymentConfig.add(paymentConfigBean);
                    }


                    // Codes 002, 003, 006, 007 and 008 need a member: they are dropped for
                    // non-members and for recharge (type 2), and 003 is also dropped for
                    // daughter-member consumption. Mobile codes are always dropped because the 005
                    // entry stands for them.
                    for (PaymentConfigBean bean : paymentConfig) {
                        String code = bean.getCode();
                        if (!TextUtils.isEmpty(code)) {
                            /** 是否包含不可用的支付方式（会员、女儿会员、手机） */
                            boolean ok = true;
                            //1.会员禁止的
                            if (code.equals("002") || code.equals("006") || code.equals("007") || code.equals("008") || code.equals("003")) {
                                if (memberInfo != null) {
                                    ok = true;
                                    if (consumeType == 2) {//充值不可用会员
                                        ok = false;
                                    }
                                    if (isDaughterConsume && code.equals("003")) {//女儿会员不能用女儿币
                                        ok = false;
                                    }
                                } else {
                                    ok = false;
                                }
                            }
                            //2.第三方支付类型{手机支付}
                            if (code.equals("010") || code.equals("020") || code.equals("200") || code.equals("300")) {
                                ok = false;
                            }


                            if (ok) {
                                allPaymentList.add(bean);
                            }
                        }
                    }

                }
                //加油消费:是否使用可以{多油账号}，并且传入了{枪信息}
                if (consumeType == 7) {//是油消
                    if (Constant.hasOilMultyAccountSoft) {//是否启用{多油账户}软件
                        if (sysArguments != null && memberInfo != null) {
                            if (currentGunBean != null) {//传参了
                                List<PaymentConfigBean> oilList = sysArguments.getOilPaymentConfig();
                                //根据{油品类型}，显示此消费的支付方式
                                if (null != oilList && oilList.size() > 0) {
                                    LogUtils.i(oilList.toString());
                                    //根据当前枪{油品类型},显示对应的支付方式
                                    for (PaymentConfigBean configBean :
                                            oilList) {
                                        if (currentGunBean.getOilGoodClassID() == 1 && configBean.getCode().equals("006")) {
                                            allPaymentList.add(configBean);
                                            break;
                                        } else if (currentGunBean.getOilGoodClassID() == 2 && configBean.getCode().equals("007")) {
                                            allPaymentList.add(configBean);
                                            break;
                                        } else if (currentGunBean.getOilGoodClassID() == 3 && configBean.getCode().equals("008")) {
                                            allPaymentList.add(configBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The edit icon stays only when changing the order total is allowed and this is
                // not a recharge.
                if (consumeType != 2 && sysArguments.getIsAllowModifyOrderTotal() == 1) {//可以修改订单总金额
                    singleRatio = 1d;
                } else {// 不可修改金额
                    IvEdit.setVisibility(View.GONE);
                }

                zeroUnit = sysArguments.getZeroErasingUnit();
                LogUtils.f("当前抹零设置为：   " + zeroUnit);

            }
        }

        //支付方式
        allUnionPaymentList.clear();
        // The union list is copied before padding, so it never holds blank items.
        int payTypeSize = allPaymentList.size();
        if (payTypeSize > 0) {
            allUnionPaymentList.addAll(allPaymentList);

            //用空项补齐为3的倍数
            int removeSize = payTypeSize % 3;
            if (removeSize > 0) {
                removeSize = 3 - removeSize;
                while (removeSize-- > 0) {
                    PaymentConfigBean paymentBean = new PaymentConfigBean();
                    allPaymentList.add(paymentBean);
                }
            }
        }

        paymentOneRvAdapter = new PaymentOneRvAdapter(this, 0,
                allPaymentList);
        showRv(RvPayOne, paymentOneRvAdapter, this, 3);
        paymentOneRvAdapter.setOnItemClickListener((position, paymentBean) -> {
            LogUtils.f("  click  pay type   ");

            // Order of guards: network first, then a payment already in progress. The 1000 ms
            // fast-click check only covers the direct doPay path.
            if (!NetClient.getInstance().isConnected()) {
                LogUtils.f(" network discount  当前网络已断开 ");
                ToastUtil.show("当前网络已断开");
                return;
            }

            if (isClickedPay) {
                LogUtils.e("  is paying process .... ");
                return;
            }

            if (!TextUtils.isEmpty(paymentBean.getCode())) {

                // Both flags are reset on every click so an earlier choice does not carry over.
                onlinePaySelect = false;//是否是纯在线支付
                flowerStageSelect = false;//花呗分期

                if (paymentBean.getCode().equals("005")) {//扫码支付是纯在线支付
                    onlinePaySelect = true;
                }

                // Code 021 opens the instalment month picker instead of paying straight away, so
                // the fast-click check is not applied to it.
                if (paymentBean.getCode().equals("021")) {//花呗分期选择月数
                    flowerStageSelect = true;
                    getHBFQMonthsDialog(null, paymentBean);
                } else {
                    LogUtils.f(" -----> trace call doPay  ");
                    if (CommonUtils.isFasterClickT(1000L)) {
                        LogUtils.e("  click too fast  1000 ms");
                        return;
                    }
                    doPay(paymentBean, isNeedPassword, null);
                }

            }

        });

        paymentUnionRvAdapter = new PaymentOneRvAdapter(this, 1,
                allUnionPaymentList);
        // The union grid uses 4 columns and is not padded; the empty-code check still guards each
        // click.
        showRv(RvPayUnion, paymentUnionRvAdapter, this, 4);
        paymentUnionRvAdapter.setOnItemClickListener((position, paymentBean) -> {
            if (!TextUtils.isEmpty(paymentBean.getCode())) {
                payTypeChanged(paymentBean);
            }
        });

    }

}
