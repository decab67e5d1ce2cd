package com.lanrobex.app.ui.activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.device.PrinterFactory;
import com.lanrobex.app.net.NetStateReceiver;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.pay.PayTypeUtils;
import com.lanrobex.app.pay.SxfPosService;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.data.bean.Response;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.OrderCodeFactory;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentActivity extends BaseActivity {


    @BindView(R.id.EtFirstPay)
    EditText EtFirstPay;
    @BindView(R.id.EtSecondPay)
    EditText EtSecondPay;
    @BindView(R.id.STicketPrinting)
    SwitchButton STicketPrinting;
    @BindView(R.id.cl_printticket)
    ConstraintLayout clPrintticket;
    @BindView(R.id.RlPassword)
    RelativeLayout RlPassword;
    @BindView(R.id.BtnUnion)
    Button BtnUnion;
    @BindView(R.id.v_payoneunable)
    View vPayoneunable;
    @BindView(R.id.v_payunionunable)
    View vPayunionunable;
    @BindView(R.id.ll_subscribe_money)
    LinearLayout llSubscribeMoney;
    @BindView(R.id.tv_subscribe_money)
    TextView tvSubscribeMoney;
    private double advanceChargeAmount;
    private boolean isSubscribeOpen;
    private Drawable swFocus;
    private Drawable swUnFocus;
    private int consumeType = -1;
    private SysArgumentsBean sysArguments = null;
    private boolean isNeedPassword = false;
    private boolean hasChargeCountGoods = false;
    private ArrayList<ShowGoodsBean> goodsList = null;
    private String memberPassword = null;
    private String tempOrderData = "";
    private String tempOrderId = "";
    private String requestId = "";
    private boolean processOnFocusChange = true;
    private boolean keyboardIsShow = false;
    private View rootView = null;
    private ViewTreeObserver.OnGlobalLayoutListener listener = null;
    private LoginBean loginBean = null;
    private double unionPayAmountTemp = 0;  //  缓存 银联支付 的金额
    private PaymentConfigBean paymentConfigBeanTemp = null;

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

    //--------------------------------   聚合支付接口混用     ----------------------------------------
    private LuckPayFactory.LuckPayInterfaceCallBack payInterfaceCallBack = null;
    private boolean onlinePaySelect = false;
    private boolean flowerStageSelect = false;


    @BindView(R.id.tv_hbfq1)
    TextView tvHbfqFirst;//花呗分期
    @BindView(R.id.tv_hbfq2)
    TextView tvHbfqSecond;//花呗分期
    private ArrayList<String> hbfqMonthList = new ArrayList<>();
    private String currentFenqi = "";//花呗分期期数
    private int currentSelectIndex = 0;
    private String bankOrderTrace = null;//银行支付订单唯一标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        ObserverManager.getManager().registerObserver(observer);
        loginBean = NewNakeApplication.getInstance().getLoginInfo();
        if (loginBean != null) {
            //花呗分期期数设置
            String fenqiNum = loginBean.getFenQiNum();
            if (!TextUtils.isEmpty(fenqiNum)) {
                String[] split = fenqiNum.split(",");
                int fenqiNumLen = split.length;
                if (fenqiNumLen > 0) {
                    for (int i = 0; i < fenqiNumLen; i++) {
                        hbfqMonthList.add(split[i] + "个月");
                    }
                    currentSelectIndex = fenqiNumLen - 1;
                    currentFenqi = hbfqMonthList.get(currentSelectIndex).replace("个月", "");
                    tvHbfqFirst.setText(hbfqMonthList.get(currentSelectIndex));
                    tvHbfqSecond.setText(hbfqMonthList.get(currentSelectIndex));
                }
            }
            //隐藏商米的支付项
            loginBean.setIsShangMiCashier(0);

            sysArguments = loginBean.getSysArguments();
            if (sysArguments == null) {
                loginBean = null;
                ToastUtil.show("账号已失效,请重新登录");
                finish();
                return;
            }

            //订阅模式 预付款金额显示
            isSubscribeOpen = getIntent().getBooleanExtra("isSubscribeOpen", false);
            llSubscribeMoney.setVisibility(View.GONE);
            if (Constant.hasAdvancepaymentSoft) {
                advanceChargeAmount = getIntent().getDoubleExtra("advanceChargeAmount", 0.0d);
                if (advanceChargeAmount > 0) {
                    BtnUnion.setVisibility(View.GONE);
                    llSubscribeMoney.setVisibility(View.VISIBLE);
                    tvSubscribeMoney.setText(" (" + CommonUtils.getRMBMark() + CommonUtils.deletePoopZero(String.valueOf(advanceChargeAmount)) + ")");
                }
            }

            swFocus = getResources().getDrawable(R.mipmap.order_btn_focus);
            swUnFocus = getResources().getDrawable(R.drawable.order_btn_unfocus);
            swFocus.setBounds(0, 0, swFocus.getMinimumWidth(), swFocus.getMinimumHeight());
            swUnFocus.setBounds(0, 0, swUnFocus.getMinimumWidth(), swUnFocus.getMinimumHeight());

            //============================= 是否显示小票打印选项   ==========================================
            clPrintticket.setVisibility(View.GONE);
            STicketPrinting.setChecked(false);//    默认不打印小票
            if (GeneralUtils.isPrintOpen()) {
                clPrintticket.setVisibility(View.VISIBLE);
                STicketPrinting.setChecked(true);
            }
            //==========================================================================================================

            iniview();

            goodsList = NewNakeApplication.getSelectshoplist();
            LogUtils.d("确认订单页面的商品清单：   " + goodsList);
            if (consumeType != 104) {
                if (goodsList != null && goodsList.size() > 0) {
                    for (ShowGoodsBean bean : goodsList) {
                        bean.setCouponAmount(0d);
                        bean.setGID(CommonUtils.getGid());
                    }
                }
            }


            if (isNeedPassword && hasChargeCountGoods) {    //   是否需要验证密码,后台密码管理开启了 计次扣费验证密码 且 有计次商品的情况下
                RlPassword.setVisibility(View.VISIBLE);
            }

            rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView != null) {
                listener = () -> {
                    boolean txEditStatusBeforeClosingKeyboard;
                    EditText editText;
                    Rect r = new Rect();
                    //r will be populated with the coordinates of your view that area still visible.
                    rootView.getWindowVisibleDisplayFrame(r);
                    DisplayMetrics met = rootView.getResources().getDisplayMetrics();
                    txEditStatusBeforeClosingKeyboard = rootView.getBottom() - r.bottom > 100 * met.density;
                    if (!txEditStatusBeforeClosingKeyboard && keyboardIsShow) {

                        if (EtFirstPay.hasFocus()) {
                            editText = EtFirstPay;
                        } else if (EtSecondPay.hasFocus()) {
                            editText = EtSecondPay;
                        } else {
                            editText = null;
                        }

                        if (editText != null) {
                            String amount = editText.getText().toString();
                            editText.setText(amount.length() == 0 ? "0" : amount);
                            payTypeValueChanged(0, editText);
                        }

                    }
                    keyboardIsShow = txEditStatusBeforeClosingKeyboard;
                };
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.listener);
            }
            View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
                if (processOnFocusChange) {
                    EditText editText;
                    if (v == EtFirstPay) {
                        editText = EtFirstPay;
                    } else if (v == EtSecondPay) {
                        editText = EtSecondPay;
                    } else {
                        editText = null;
                    }
                    if (editText != null) {
                        String amount = editText.getText().toString();
                        if (hasFocus) {
                            if (amount.indexOf("¥") == 0) {
                                editText.setText(amount.substring(1));
                            }
                        } else {
                            editText.setText(amount.length() == 0 ? "0" : amount);
                            payTypeValueChanged(0, editText);
                        }
                    }
                }
            };
            EtFirstPay.setOnFocusChangeListener(focusChangeListener);
            EtSecondPay.setOnFocusChangeListener(focusChangeListener);

            //   小票打印结果广播
            registerResultReceiver();

            NewNakeApplication.getInstance().setQuitActivity(this, false, false);

            //    -------------  聚合支付回调     -------------------
            LogUtils.f("PayTypeUtils.getInstance().isNeedBankPay():" + PayTypeUtils.getInstance().isNeedBankPay());

            LogUtils.f("BuildConfig.APP_TYPE:100");
            if (PayTypeUtils.getInstance().isNeedBankPay()) {
                payInterfaceCallBack = new LuckPayFactory.LuckPayInterfaceCallBack() {
                    @Override
                    public void setPayResult(boolean success, double amount, String tradeNo, String thirdPayType, String msg) {
                        LogUtils.f("  call back  tradeNo: " + tradeNo + "   msg: " + msg);
                        if (success) {
                            PrinterFactory.getInstance().chgNotifySatus(true);
                            hideLoading();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.show(PaymentActivity.this, msg);
                            }


                            vPayoneunable.setVisibility(View.GONE);
                            vPayunionunable.setVisibility(View.GONE);
                        } else {
                            // 支付结果到后台,更新订单对应状态
                            String outTradeNo = bankOrderTrace;//订单唯一标识
                            NetClient.getInstance().updatePaySate(outTradeNo, formatter.format(new Date()), 1);

                            //   判断是 聚合项 还是 现金
                            String payType = onlinePaySelect || flowerStageSelect ? thirdPayType : "004";

                            resetFlowerStage(true, false, "", "");

                            LogUtils.f(" start call  submitToServer  ");

                            submitToServer(paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, outTradeNo, payType);

                        }
                    }

                    @Override
                    public void setActionResult(int actionType, boolean hasError, Object objExtras, Object msgInfo, Object bussInfo, Object errInfo, String msg) {
                        Log.d("TAG", "setActionResult");
                        Log.d("TAG", "actionType:" + actionType);
                        Log.d("TAG", "hasError:" + hasError);
                        Log.d("TAG", "errorMessage:" + msg);

                        // 事件类型[SN,预初始化完成]
                        if (actionType == 4) {
                            hideLoading();
                            String sn = null;
                            if (!hasError && objExtras != null) {
                                if (objExtras instanceof String) {
                                    sn = (String) objExtras;
                                    if (sn.length() == 0) sn = null;
                                }
                            }
                            LogUtils.f("PayTypeUtils.getInstance().isNeedPaySign():" + PayTypeUtils.getInstance().isNeedPaySign());


                            if (PayTypeUtils.getInstance().isNotNeedPaySN()) {// 某些品牌需要Sn 需要 调整
                                createBankPreOrder(paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, sn, null);
                            } else {
                                if (sn == null) {
                                    ToastUtil.show("获取设备SN失败");
                                } else {
                                    createBankPreOrder(paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, sn, null);
                                }
                            }
                        } else if (actionType == 2 || actionType == 3) {
                            hideLoading();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "未安装收银台";
                            }
                            ToastUtil.show(msg);
                        }
                    }
                };
                LuckPayFactory.getInstance().setPayInterfaceCallBack(payInterfaceCallBack);
            }

            requestId = OrderCodeFactory.getRequestId(0L);
        } else {
            ToastUtil.show("账号已失效,请重新登录");
            finish();//    避免账号合法性判断，导致 loginBean 为空
        }
    }


    protected void registerResultReceiver() {
        // 自定义小票指令回调
        NetStateReceiver.getInstance().setCallback(new NetStateReceiver.ResultCallback() {
            @Override
            public void callback(String data) {
                PaymentActivity.this.onReceive(data);
            }
            //    自定义交易结果回调
            @Override
            public void sunmil3back(Intent intent) {
                if(intent!=null){
                    if(intent.getIntExtra("resultCode", -1)==0){
                        String transId=intent.getStringExtra("transId");
                        LogUtils.f(" transId:  "+transId);
                        if(!TextUtils.isEmpty(transId)){
                            String payType = "110";
                            resetFlowerStage(true,false,"","");
                            submitToServer(paymentConfigBeanTemp,unionPayAmountTemp,memberPassword,transId,payType);
                        }else{
                            vPayoneunable.setVisibility(View.GONE);
                            vPayunionunable.setVisibility(View.GONE);
                            ToastUtil.show("支付异常，交易失败!");
                        }
                    }else{
                        vPayoneunable.setVisibility(View.GONE);
                        vPayunionunable.setVisibility(View.GONE);
                        ToastUtil.show("支付异常，交易失败! "+intent.getStringExtra("errorMsg"));
                    }
                }else{
                    vPayoneunable.setVisibility(View.GONE);
                    vPayunionunable.setVisibility(View.GONE);
                    ToastUtil.show("支付异常，交易失败!");
                }
            }
        });

        //    支付宝 微信 付款码 Pos机 回调
        SxfPosService.getInstance().setCallSuccess(data -> {
            NewNakeApplication.getInstance().setShowNakeSplashState(2);
            LogUtils.f("sxf pos callback =====> " + data.toString());
            switch (data.getTransCode()) {
                case 100: //交易成功
                    LogUtils.d("CallSuccess 交易成功");

                    LogUtils.f("   unionPayAmountTemp: " + unionPayAmountTemp + "   " + data.getOrderId());

                    resetFlowerStage(true, false, "", "");
                    submitToServer(paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, data.getOrderId(), "004");
                    break;
                case 101: //交易取消
                    vPayoneunable.setVisibility(View.GONE);
                    vPayunionunable.setVisibility(View.GONE);
                    LogUtils.d("CallSuccess 交易取消");
                    ToastUtil.show("交易取消");
                    break;
                case 102: // 交易失败
                    vPayoneunable.setVisibility(View.GONE);
                    vPayunionunable.setVisibility(View.GONE);
                    LogUtils.e("CallSuccess 交易失败：" + data.getTransMsg());
                    ToastUtil.show(data.getTransMsg());
                    break;
                case 103://连接服务失败
                    vPayoneunable.setVisibility(View.GONE);
                    vPayunionunable.setVisibility(View.GONE);
                    LogUtils.e("CallSuccess 连接服务失败");
                    ToastUtil.show(data.getTransMsg());
                    break;
                case 104://交易待确认  仅二维码
                    vPayoneunable.setVisibility(View.GONE);
                    vPayunionunable.setVisibility(View.GONE);
                    LogUtils.e("CallSuccess 交易待确认， 仅二维码 交易 有可能出现 ");
                    ToastUtil.show(data.getTransMsg());
                    break;
                default:
                    vPayoneunable.setVisibility(View.GONE);
                    vPayunionunable.setVisibility(View.GONE);
                    LogUtils.e(" defalut :" + data.getTransMsg());
                    ToastUtil.show(data.getTransMsg());
                    break;
            }
        });
    }

    private Gson mgson = new Gson();

    private void onReceive(String data) {
        Response response = mgson.fromJson(data, Response.class);
        String resultCode = response.getResultCode();
        String resultMsg = response.getResultMsg();
        String payType;
        switch (resultCode) {
            //  订单支付 success
            case "T00":
            case "D05":
                LogUtils.v(" 本界面订单号 " + tempOrderId);
                LogUtils.v("info", " 交易成功 " + response.getOrderId());
                tempOrderData = "";
                tempOrderId = "";
                //    按支付平台确定支付类型
                payType = response.getPlatform().equals("wxpay") ? "010" : response.getPlatform().equals("alipay") ? flowerStageSelect ? "021" : "020" : response.getPlatform().equals("card") ? "110" : "";
                if (response.getAmount1() < 0) {
                    response.setAmount1(0);
                }
                resetFlowerStage(true, false, "", "");
                double amount1 = BigDecimal.valueOf(response.getAmount1()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).doubleValue();
                submitToServer(paymentConfigBeanTemp, amount1, memberPassword, response.getOrderId(), payType);
                break;
            case "Q09":
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
                ToastUtil.show("请勿重复交易");
                break;
            //   交易异常 或者  交易失败
            case "S01":
            case "F01":
            case "S02":
            case "F02":
            case "S03":
            case "D01":
            case "Q02":
            case "Q04":
            case "Q07":
            case "D07":
            case "D11":
            case "Q14":
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
                break;
            default:
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
                LogUtils.v("info", "  resultMsg:   " + resultMsg);
                break;
        }
    }
}
