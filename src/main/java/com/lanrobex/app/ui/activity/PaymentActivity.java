package com.lanrobex.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cocoa.permissions.PermissionsAssemblyUtils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.common.util.OnLinePayUtil;
import com.lanrobex.app.common.util.SpeekUtil;
import com.lanrobex.app.data.bean.CalculateCouponBean;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.data.bean.HXStasffBean;
import com.lanrobex.app.data.bean.HttpPayRes;
import com.lanrobex.app.data.bean.LocalPrintParams;
import com.lanrobex.app.data.bean.OrderSupplement;
import com.lanrobex.app.data.db.CacheManager;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.device.PrinterFactory;
import com.lanrobex.app.group.voucher.ui.VoucherScanActivity;
import com.lanrobex.app.intf.QueryPayCallback;
import com.lanrobex.app.net.NetStateReceiver;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.request.ConsumeOrderBean;
import com.lanrobex.app.net.http.request.ProductConsumeDetail;
import com.lanrobex.app.net.http.request.RechargeOrderBean;
import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.PaymentsBean;
import com.lanrobex.app.net.http.response.PrintBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.StaffAndClassBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.pay.BankPayReqContent;
import com.lanrobex.app.pay.PayReqContent;
import com.lanrobex.app.pay.PayTypeUtils;
import com.lanrobex.app.pay.SxfPosService;
import com.lanrobex.app.ui.adapter.PaymentOneRvAdapter;
import com.lanrobex.app.ui.observer.ItemObserver;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.lanrobex.app.ui.view.BgFrameLayout;
import com.lanrobex.app.ui.widget.MDialog;
import com.lanrobex.app.ui.widget.YFKConsumerebackDialog;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.data.bean.Config;
import com.nake.modulebase.data.bean.Request;
import com.nake.modulebase.data.bean.Response;
import com.nake.modulebase.device.BluetoothPrinter;
import com.nake.modulebase.encrypt.MD5Utility;
import com.nake.modulebase.net.netlog.NetLog;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.GZIPUtil;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.OrderCodeFactory;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;
import com.sunmi.payment.PaymentService;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Payment screen for one checkout: bound views plus the state used to settle a bill by one payment
 * method or a combined one, with coupons, staff, remarks and a follow-up query for third-party
 * payments.
 * <p>
 * Checkout screen. It shows the member card summary and lets up to two payment methods split the
 * amount due, each with its own input slot.
 * <p>
 * Payment screen: it collects staff, coupon, scan and bank-card results from the screens it
 * launches, recomputes the payable amount and submits the payment.
 * <p>
 * Checkout screen. It checks staff, password, printer and amount rules, then routes the payment to
 * bank card, camera scan or a direct server submit.
 * <p>
 * Checkout screen that pre-orders bank payments, polls third-party payment status, submits the
 * order to the server and builds the payment item list.
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.ctiv_mem_header)
    AvatarImageView ctivMemHeader;

    @BindView(R.id.TvMemberName)
    TextView TvMemberName;

    @BindView(R.id.tv_mem_name_short)
    TextView tvMemNameShort;

    @BindView(R.id.tv_card_type)
    TextView tvCardType;

    @BindView(R.id.TvIdCard)
    TextView TvIdCard;

    @BindView(R.id.BtnUnion)
    Button BtnUnion;


    @BindView(R.id.IvEdit)
    ImageView IvEdit;//点击编辑应付金额（上面）

    @BindView(R.id.TvAmountDue)
    TextView TvAmountDue;//优惠后应付金额

    @BindView(R.id.TvPreferentialAmount)
    TextView TvPreferentialAmount;//优惠金额


    @BindView(R.id.RvPayOne)
    RecyclerView RvPayOne;

    @BindView(R.id.RvPayUnion)
    RecyclerView RvPayUnion;


    /**
     * The first and second slots each pair a layout, a method-name label, an amount box and a hint
     * label (TvFirstShow or TvSecondShow). A method's slot is its position in selectedPayment, so
     * when the first method is removed, the second one's texts are moved up into these views.
     */
    @BindView(R.id.ll_FirstPay)
    LinearLayout llFirstPay;

    @BindView(R.id.ll_SecondPay)
    LinearLayout llSecondPay;

    @BindView(R.id.TvFirstPay)
    TextView TvFirstPay;

    @BindView(R.id.TvFirstShow)
    TextView TvFirstShow;

    @BindView(R.id.TvSecondShow)
    TextView TvSecondShow;

    @BindView(R.id.v_payoneunable)
    View vPayoneunable;//第一种支付方式不可用时的遮盖层

    /**
     * Amount boxes may show a leading ¥. The readers in payTypeValueChanged, processPayType and
     * getParamBeforePay strip it and count text that fails to parse as 0.
     */
    @BindView(R.id.EtFirstPay)
    EditText EtFirstPay;

    @BindView(R.id.EtSecondPay)
    EditText EtSecondPay;


    @BindView(R.id.v_payunionunable)
    View vPayunionunable;//组合支付方式不可用时的遮盖层

    @BindView(R.id.v_empty)
    View vEmpty;

    @BindView(R.id.TvDiscount)
    TextView TvDiscount;

    @BindView(R.id.TvCollection)
    TextView TvCollection;

    @BindView(R.id.TvSecondPay)
    TextView TvSecondPay;

    /**
     * Order-level password box. doPay reads it only when no single method was tapped and
     * RlPassword is visible. The row is shown in onCreate when a password is needed and there are
     * counting goods, or by payTypeChanged when a member-account method is selected.
     */
    @BindView(R.id.EtPayPassword)
    EditText EtPayPassword;

    @BindView(R.id.RlPassword)
    RelativeLayout RlPassword;


    @BindView(R.id.LlVipMessage)
    LinearLayout LlVipMessage;//左上角会员信息


    @BindView(R.id.tv_subscribe_money)
    TextView tvSubscribeMoney;

    @BindView(R.id.tv_subscribe_money_extend)
    TextView tvSubscribeMoneyExtend;

    @BindView(R.id.ll_subscribe_money)
    LinearLayout llSubscribeMoney;

    /**
     * Full-screen layer over the page. resetFlowerStage shows it with either the waiting box or
     * the cancel-confirm box; while it is visible the back key does nothing and submitToServer
     * skips its own loading indicator.
     */
    @BindView(R.id.fl_flowerstage)
    FrameLayout flFlowerstage;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;//优惠券

    @BindView(R.id.bgf_cardtypemark)
    BgFrameLayout bgfCardtypemark;//卡类型标记背景框

    @BindView(R.id.bgf_wait)
    BgFrameLayout bgfWait;//页面等待框

    @BindView(R.id.bgf_dialog)
    BgFrameLayout bgfDialog;

    @BindView(R.id.bgf_hbfq1)
    BgFrameLayout bgfHbfqFirst;//花呗分期

    @BindView(R.id.bgf_hbfq2)
    BgFrameLayout bgfHbfqSecond;

    @BindView(R.id.tv_hbfq1)
    TextView tvHbfqFirst;//花呗分期

    @BindView(R.id.tv_hbfq2)
    TextView tvHbfqSecond;

    @BindView(R.id.ll_payunion)
    LinearLayout llPayunion;


    @BindView(R.id.iv_identify)
    ImageView ivIdentify;//分期付款标志图标


    @BindView(R.id.tv_one)
    TextView tvOne;

    @BindView(R.id.tv_two)
    TextView tvTwo;

    @BindView(R.id.tv_threee)
    TextView tvThreee;

    @BindView(R.id.tv_four)
    TextView tvFour;

    @BindView(R.id.tv_cancle)
    TextView tvCancle;

    @BindView(R.id.tv_dialogcancle)
    TextView tvDialogcancle;

    @BindView(R.id.tv_dialogsure)
    TextView tvDialogsure;

    @BindView(R.id.cl_staff)
    ConstraintLayout clStaff;

    @BindView(R.id.cl_printticket)
    ConstraintLayout clPrintticket;

    @BindView(R.id.TvStaff)
    TextView TvStaff;//服务员

    @BindView(R.id.TvRemarks)
    EditText TvRemarks;//备注


    @BindView(R.id.STicketPrinting)
    SwitchButton STicketPrinting;//是否打印小票


    /**
     * Icons for the split-payment toggle BtnUnion. onCreate gives them bounds because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable swFocus;
    private Drawable swUnFocus;

    private Gson mgson = new Gson();
    private MemCardBean memberInfo = null;//带入付款界面的会员信息
    /**
     * Toggled by BtnUnion: true while the two-method panel llPayunion replaces the single-tap
     * grid. In that mode judgeBalanceAndOilPay checks the slot amounts instead of the whole
     * payable.
     */
    private boolean stateUnion = false;//银联卡是否正在刷卡扣款
    /**
     * Order kind from the intent extra ConsumeType. The code branches on 0, 1, 2 (recharge), 3, 7
     * (oil with a gun) and 104, and keeps -1 when the extra is missing; -1 matches none of the
     * title or endpoint cases.
     */
    private int consumeType = -1;
    private SysArgumentsBean sysArguments = null;
    /**
     * Amount shaved off by GeneralUtils.dealMoneyPrecision. It is subtracted from the payable
     * wherever the payable is computed, and getDillOrder(false) adds it to the order's zero
     * amount.
     */
    private double sysMPrecisionRange;
    /**
     * Cash value of one point. Points cover at most the point balance times this rate, rounded
     * down to two decimals.
     */
    private double pointCashPrecent = 0.00;
    /**
     * Set from the security-password switch, and only when a member is present. doPay receives it
     * as isEventClicked, so a tap can stop to collect a password.
     */
    private boolean isNeedPassword = false;
    private int couponSupportMultiple = 0;//优惠券是否支持多张，0不支持，1支持
    private int couponOilSupportMultiple = 0;//油品优惠券是否支持多张，0不支持，1支持
    /**
     * From the intent extra hasCountingGood. With counting goods, a password is required for any
     * single method, not only for member-account methods.
     */
    private boolean hasChargeCountGoods = false;
    private double needPayAmount = 0.00;//整单优惠折扣后应付金额
    /**
     * Bonus amount of a recharge, rounded to two places. getParamBeforePay adds it to the total to
     * get RealMoney.
     */
    private double giveMoney = 0.00;
    /**
     * Activity discount, already deducted from consumeDiscountMoney in iniview. It is still
     * counted in getTotalYH and sent in the order JSON.
     */
    private double activityAmount = 0.00;
    private List<ActivityBean> activityList = null;//参与活动的活动赠送
    private ArrayList<ShowGoodsBean> goodsList = null;
    /**
     * Bill code from the intent. getDillOrder sends it only when product-package booking is off,
     * and yfkRebackNow passes it to the deposit dialog.
     */
    private String billCode = "";
    private double consumeTotalMoney = 0.00;        //消费总金额
    private boolean dinnerConsumeNow = false;
    private double getConsumePoint = 0.00;          //获取积分
    private double zeroAmount = 0.00;        //整零积分
    private double singleAmount = 0.00;      //单金额积分
    /**
     * Whether the zero-erasing switch was on at the last confirm of the modify dialog. It is used
     * to restore the switch when the dialog opens again.
     */
    private boolean zeroState = false;
    /**
     * Zero-erasing unit from the system arguments, applied by getZeroResult: 1 truncates to one
     * decimal, 2 to whole units and 3 to tens; any other value leaves the amount unchanged.
     */
    private int zeroUnit = 0;
    /**
     * Its meaning depends on singleState. In state 1 it is a discount ratio between 0 and 1; in
     * state 2 it is the absolute reduction typed in the dialog.
     */
    private double singleRatio = 1.00;
    /**
     * Mode of the modify dialog: 1 for discount ratio, 2 for reduction. Watchers in the dialog may
     * switch it, and cancel restores the value saved when the dialog opened.
     */
    private int singleState = 1;
    /**
     * Payable after the activity discount and before any manual discount or zero erasing. The
     * modify dialog always recomputes from this base, so repeated edits never stack.
     */
    private double originalDiscountMoney;
    /**
     * Payable before the activity discount. It is sent as the order's DiscountMoney, as
     * ConsumeAmount to the coupon screen and as the base of the oil details.
     */
    private double oilTotalMoney;
    /**
     * Pump gun of an oil order (consumeType 7). Its oil class 1, 2 or 3 picks the oil account code
     * 006, 007 or 008 and the balance shown.
     */
    private GunBean currentGunBean;
    private String tempOrderTableId = null;
    private boolean isDaughterConsume = false;
    // 密码部分
    private String memberPassword = null;//会员密码
    /**
     * tempOrderData and tempOrderId are set by callPayment and cleared by onReceive when a result
     * reports success.
     */
    private String tempOrderData = "";
    private String tempOrderId = "";
    /**
     * Id sent as RequestId with every submission. It is created in onCreate and renewed only after
     * a submit failure whose code is not network-class.
     */
    private String requestId = "";//后台必要参数

    /**
     * Methods picked in the split panel, at most two. List order maps to the first and second
     * slots, and items are matched by reference, not by code.
     */
    private ArrayList<PaymentConfigBean> selectedPayment = new ArrayList<>();
    /**
     * Grid list for single-tap payment, padded with blank beans to a multiple of three. Tapping a
     * blank cell does nothing because its code is empty.
     */
    private ArrayList<PaymentConfigBean> allPaymentList = new ArrayList<>();
    /**
     * Unpadded copy of the usable methods, shown in the four-column split panel.
     */
    private ArrayList<PaymentConfigBean> allUnionPaymentList = new ArrayList<>();
    /**
     * delayQuery posts query, and query runs whichever queryPay callback is current at that
     * moment. onDestroy removes the post and clears both, so nothing runs after the screen is
     * gone.
     */
    private Handler delayQuery = new Handler();
    private QueryPayCallback queryPay;
    /**
     * Created for each scan result in onActivityResult request 203. Its callbacks end in
     * paySuccessOut, the cancelable wait overlay or payFailBack.
     */
    OnLinePayUtil payUtil;

    private double change = 0.00;//找零
    /**
     * Amount for the scan method 005 or the instalment method 021. payNow opens the camera only
     * when one of those is selected and this amount is above zero cents.
     */
    private double scanPayAmount = 0.00;
    private double aliPayOrWechatPayAmount = 0.00;//手输支付宝或微信支付金额
    private double onLinePayAmount;//线上支付选择时的金额
    /**
     * True when bank card 004 is the chosen method. payNow then takes the bank-card branch before
     * it chooses between a scan and a direct submit.
     */
    private boolean bankUnionPaySelect = false;
    /**
     * Bank-card share of the payable. doPay writes it for a single tap, and processPayType writes
     * it for a split slot.
     */
    private double unionPayAmount = 0.00;
    /**
     * Coupon total from the coupon screen's priced result, capped at consumeDiscountMoney.
     * resetCoupon clears it whenever the order total changes.
     */
    private double couponAmount = 0.00;
    private double tempSelectCouponAmount = 0.00;
    private boolean hasDiscountCoupon = false;

    /**
     * Method, amount, password and order id stashed by doThirdpartyPay before the camera opens.
     * They are read when request 203 returns and cleared by deleteTempOrder.
     */
    private String thirdpartyPassword = null;
    private String thirdpartyOrderID = null;
    /**
     * Payment code of the last submission, set at the top of submitToServer. getPaymentDetail
     * writes it as the code of a scan item.
     */
    private String thirdPayType = "";
    private PaymentConfigBean thirdpartyPaymentConfigBean = null;//用于查询的第三方支付类型PaymentConfigBean

    private PaymentOneRvAdapter paymentOneRvAdapter;//第一种支付方式
    private PaymentOneRvAdapter paymentUnionRvAdapter;//第二种支付方式

    /**
     * Static and public, so it outlives this screen. This class never adds coupons to it: it
     * clears the list in iniview, resetCoupon and onDestroy, and reads it when the coupon screen
     * returns (request 202) and when building Conpons.
     */
    public static ArrayList<ChooseCouponBean> couponList;// 选择的优惠券列表
    /**
     * Staff as chosen, used for display and sent back to the staff screen. toServiceStaff holds
     * the same people converted to HXStasffBean for the Staffs parameter, and the two lists are
     * always cleared and refilled together.
     */
    private ArrayList<StaffAndClassBean> selectStaffList = null;
    private ArrayList<HXStasffBean> toServiceStaff = null;
    /**
     * Cleared around code that changes slot visibility or text. This stops the focus listener from
     * stripping ¥, writing 0 or recomputing amounts in the middle of a change.
     */
    private boolean processOnFocusChange = true;
    /**
     * Keyboard state seen at the last layout pass. The layout listener acts only on the change
     * from shown to hidden.
     */
    private boolean keyboardIsShow = false;
    private View rootView = null;
    private ViewTreeObserver.OnGlobalLayoutListener listener = null;
    /**
     * Login data read in onCreate. Its SysArguments drive payment methods, rounding and limits,
     * and the screen finishes when either one is missing.
     */
    private LoginBean loginBean = null;
    /**
     * Method tapped when the print check sent the user to print settings. Request 300 retries
     * doPay with it and then clears it.
     */
    private PaymentConfigBean printsettingPaymentConfigBean = null;

    private double unionPayAmountTemp = 0.0;//银联卡临时金额
    private PaymentConfigBean paymentConfigBeanTemp = null;//临时PaymentConfigBean，用于银联扣款
    /**
     * Fourteen-digit local time stamp, sent with bank payment state updates and pay requests.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Bank-card result listener. It is installed on LuckPayFactory only when bank pay is needed,
     * and onDestroy removes it.
     */
    private LuckPayFactory.LuckPayInterfaceCallBack payInterfaceCallBack = null;

    /**
     * Scan (005) is selected. Together with flowerStageSelect it makes payNow open the camera, and
     * in the bank callback it decides whether thirdPayType or 004 is submitted.
     */
    private boolean onlinePaySelect = false;
    /**
     * Instalment method 021 is selected. It excludes scan and, where union pay is supported, bank
     * card.
     */
    private boolean flowerStageSelect = false;
    private boolean isClickedPay = false;//是否点击了付款按钮

    private ArrayList<String> hbfqMonthList = new ArrayList<>();//花呗分期对应的月份

    private double consumeDiscountMoney = 0;//折扣后金额
    // 分期付款，但是选中第二个银行卡再修改支付方式时记录当前选择的花呗期数
    private String currentFenqi = "";
    /**
     * Choice pending in the instalment dialog, or -1 when there is none. Confirm commits it to
     * currentFenqi and currentSelectIndex.
     */
    private int recordIndex = -1;
    /**
     * Checked item of the instalment dialog. onCreate starts it at the last configured month
     * count.
     */
    private int currentSelectIndex = 0;
    // 预约单ID
    private String reservationOrderID = null;

    /**
     * Deposit passed in when the advance payment module is on. advanceChargeAmountNeed is the part
     * this order uses and advanceRebackAmount the remainder; for example, a deposit of 50 on a
     * payable of 30 uses 30 and leaves 20.
     */
    private double advanceChargeAmount;
    private double advanceRebackAmount;
    private double advanceChargeAmountNeed;
    /**
     * Re-entry guards for the modify dialog. Each is raised while one watcher writes into another
     * box, so that box's watcher skips its own recalculation instead of looping.
     */
    private boolean discountValueNoAutoChange = false;
    private boolean discountAmountNoAutoChange = false;

    /**
     * Trace number of the current bank transaction, from createBankPreOrder or the card app
     * result. It is sent to updatePaySate and used as the trade number on submit.
     */
    private String bankOrderTrace = null;

    //会员赠送金额账户部分
    private double givenAccountCanuseAmount = 0;
    /**
     * True when the gift account module is on. givenAccountCanuseAmount is then added to the
     * member balance, and balance payments may be split into code 011.
     */
    private boolean hasGivenAccount = false;

    /**
     * From the intent extra isSubscribeOpen. When true, the bill code is left out of the order and
     * a refresh notice is sent after payment.
     */
    private boolean isSubscribeOpen;//是否启用产品包预约

    /**
     * yfkPayAmount, yfkPassWord and yfkPaymentConfig hold the arguments of a payment that doPay
     * deferred while the deposit dialog is open. The observer replays payNow with them.
     */
    private double yfkPayAmount;//YFK支付消耗金额
    private String yfkPassWord = "";
    private PaymentConfigBean yfkPaymentConfig;//缓存YFK支付方式

    /**
     * Set by the observer from the deposit dialog's notice and sent as RegressionDepositList.
     * yfkRebackNow resets it to empty first.
     */
    private String subscribeMoneyRebackJson;//消耗的产品包情况详情Json

    private YFKConsumerebackDialog yfkConsumerebackDialog;

    /**
     * Receives notices from ObserverManager. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private ItemObserver observer = new ItemObserver("PaymentActivity") {
        @Override
        public void receiveNotify(Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && !TextUtils.isEmpty(action)) {
                    // Continues a payment that doPay parked for the deposit dialog. When no method
                    // was parked (yfkPaymentConfig is null), the notice is ignored.
                    if (action.equals("observer.consume.rebackpayments.selected") && yfkPaymentConfig != null) {

                        subscribeMoneyRebackJson = intent.getStringExtra("subscribeMoneyRebackJson");
                        payNow(yfkPayAmount, yfkPaymentConfig, yfkPassWord);

                    }
                    // An automatic staff match replaces any manual selection with the single
                    // matched person. When the match is null, both lists are left empty.
                    if (action.equals("observer.staff.automatched.result")) {
                        StaffAndClassBean matchedStaff = (StaffAndClassBean) intent.getSerializableExtra("resultBean");
                        if (selectStaffList == null) {
                            selectStaffList = new ArrayList<>();
                        }
                        if (toServiceStaff == null) {
                            toServiceStaff = new ArrayList<>();
                        }
                        selectStaffList.clear();
                        toServiceStaff.clear();
                        if (matchedStaff != null) {
                            selectStaffList.add(matchedStaff);
                            TvStaff.setText(matchedStaff.getStaffName());
                            //需要转化工号
                            HXStasffBean hxStasffBean = new HXStasffBean();
                            hxStasffBean.setStaffId(matchedStaff.getId());
                            hxStasffBean.setCommissionMoney(matchedStaff.getCommissionMoney() + "");
                            hxStasffBean.setRemark(matchedStaff.getRemark());
                            toServiceStaff.add(hxStasffBean);
                        }
                    }
                }
            }
        }
    };

    /**
     * Removes its own pending copy first, so a run triggered by an earlier post leaves no
     * duplicate queued. It then starts the current queryPay.
     */
    private Runnable query = new Runnable() {
        @Override
        public void run() {
            if (delayQuery != null) {
                delayQuery.removeCallbacks(this);
            }
            if (queryPay != null) {
                queryPay.start();
            } else {
                LogUtils.e(" queryPay is null ");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        ObserverManager.getManager().registerObserver(observer);
        // Without login data, the else branch at the end shows an expired-account toast and
        // finishes.
        loginBean = NewNakeApplication.getInstance().getLoginInfo();
        if (loginBean != null) {
            //花呗分期期数设置
            String fenqiNum = loginBean.getFenQiNum();
            // Instalment counts arrive as a comma list. For example, "3,6,12" becomes labels for
            // 3, 6 and 12 months, with the last one preselected and 12 stored in currentFenqi.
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

            // Every later step reads sysArguments, so missing arguments end the screen before any
            // view is filled.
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
            // With a deposit, the split-payment toggle is hidden, so the order can only be paid by
            // a single tap. The deposit amount is shown next to the payable.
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
            // Printing defaults to off and is turned on only when GeneralUtils.isPrintOpen()
            // allows it. paySuccessOut prints only when this switch is on.
            STicketPrinting.setChecked(false);//    默认不打印小票
            if (GeneralUtils.isPrintOpen()) {
                clPrintticket.setVisibility(View.VISIBLE);
                STicketPrinting.setChecked(true);
            }
            //==========================================================================================================

            iniview();

            // Goods are read after iniview, so the coupon reset that iniview triggers through
            // payAmountChanged does not touch them; they are reset here instead.
            goodsList = (ArrayList<ShowGoodsBean>) NewNakeApplication.getSelectshoplist();
            LogUtils.d("确认订单页面的商品清单：   " + goodsList);
            // Each goods line gets a fresh GID and a zero coupon share. Coupon results in request
            // 202 match details back to goods by this GID. Table orders (104) keep their values.
            if (consumeType != 104) {
                if (goodsList != null && goodsList.size() > 0) {
                    for (ShowGoodsBean bean : goodsList) {
                        bean.setCouponAmount(0d);
                        bean.setGID(CommonUtils.getGid());
                    }
                }
            }


            // With counting goods the password row stays visible for the whole session.
            // payTypeChanged manages the row only when there are none.
            if (isNeedPassword && hasChargeCountGoods) {    //   是否需要验证密码,后台密码管理开启了 计次扣费验证密码 且 有计次商品的情况下
                RlPassword.setVisibility(View.VISIBLE);
            }

            // Keyboard detection: a gap of more than 100 dp between the content bottom and the
            // visible frame counts as open, for example more than 200 px at density 2. When the
            // keyboard closes, the focused amount box is normalised (empty becomes 0) and
            // recomputed with index 0.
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
            // On focus gain, a leading ¥ is removed for editing. On focus loss, an empty box
            // becomes 0 and the split is recomputed around the box the user just left.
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
            // The bank-card callbacks exist only on devices that need bank pay, and payNow reaches
            // LuckPayFactory only in that case too.
            if (PayTypeUtils.getInstance().isNeedBankPay()) {
                payInterfaceCallBack = new LuckPayFactory.LuckPayInterfaceCallBack() {
                    @Override
                    public void setPayResult(boolean success, double amount, String tradeNo, String thirdPayType, String msg) {
                        LogUtils.f("  call back  tradeNo: " + tradeNo + "   msg: " + msg);
                        // A failed card payment restores the printer notification flag that was
                        // turned off for the card flow, and unlocks both panels so another method
                        // can be chosen.
                        if (!success) {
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
                            // On success, the paid state is first reported against bankOrderTrace,
                            // and then the order is submitted with that trace as trade number. The
                            // payType is the stored thirdPayType when scan or instalment was
                            // selected, otherwise bank card 004.
                            NetClient.getInstance().updatePaySate(outTradeNo, formatter.format(new Date()), 1);

                            //   判断是 聚合项 还是 现金
                            String payType = onlinePaySelect || flowerStageSelect ? thirdPayType : "004";

                            // Shows the waiting overlay, without a cancel option, for the submit
                            // that follows.
                            resetFlowerStage(true, false, "", "");

                            LogUtils.f(" start call  submitToServer  ");

                            submitToServer(paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, outTradeNo, payType);

                        }
                    }

                    // Device action results: type 4 carries the SN needed for the pre-order, while
                    // types 2 and 3 only show a message, with a default text when none is given.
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


                            // Brands that do not need an SN go on even when it is null; the others
                            // stop with a toast when no SN came back.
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

            // Generated once per visit, so a submission retried after a network-class failure
            // reuses it.
            requestId = OrderCodeFactory.getRequestId(0L);
        } else {
            ToastUtil.show("账号已失效,请重新登录");
            finish();//    避免账号合法性判断，导致 loginBean 为空
        }
    }

    /**
     * Installs the two external result listeners. Both end in submitToServer on success using
     * paymentConfigBeanTemp and unionPayAmountTemp, so those must be set before the external app
     * is launched.
     */
    protected void registerResultReceiver() {
        // 自定义小票指令回调
        NetStateReceiver.getInstance().setCallback(new NetStateReceiver.ResultCallback() {
            // Raw JSON results are parsed by onReceive.
            @Override
            public void callback(String data) {
                PaymentActivity.this.onReceive(data);
            }
            //    自定义交易结果回调
            @Override
            public void sunmil3back(Intent intent) {
                // A payment app result counts as success only with resultCode 0 and a non-empty
                // transId. It is then submitted as code 110 with transId as trade number; any
                // other outcome unlocks the panels and shows a failure message.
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
            // Resets the splash state to 2 for every POS outcome, whether it succeeded or not.
            NewNakeApplication.getInstance().setShowNakeSplashState(2);
            LogUtils.f("sxf pos callback =====> " + data.toString());
            // Transaction code 100 submits as code 004 with the POS order id as trade number.
            // Codes 101 to 104 and anything else only unlock the panels and show a message.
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

    /**
     * Handles a JSON result from the payment app, delivered through NetStateReceiver.
     */
    private void onReceive(String data) {
        Response response = mgson.fromJson(data, Response.class);
        String resultCode = response.getResultCode();
        String resultMsg = response.getResultMsg();
        String payType;
        switch (resultCode) {
            //  订单支付 success
            case "T00":
            // T00 and D05 mean success. The stored temp order is cleared, and the platform string
            // becomes the payment code: 010, 020 (021 when instalment is selected), 110 for card,
            // or empty for anything else.
            case "D05":
                LogUtils.v(" 本界面订单号 " + tempOrderId);
                LogUtils.v("info", " 交易成功 " + response.getOrderId());
                tempOrderData = "";
                tempOrderId = "";
                //    按支付平台确定支付类型
                payType = response.getPlatform().equals("wxpay") ? "010" : response.getPlatform().equals("alipay") ? flowerStageSelect ? "021" : "020" : response.getPlatform().equals("card") ? "110" : "";
                // Amount1 arrives in cents. Negatives become 0, and the rest is divided by 100
                // with half-up rounding, for example 1234 becomes 12.34.
                if (response.getAmount1() < 0) {
                    response.setAmount1(0);
                }
                resetFlowerStage(true, false, "", "");
                double amount1 = BigDecimal.valueOf(response.getAmount1()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).doubleValue();
                submitToServer(paymentConfigBeanTemp, amount1, memberPassword, response.getOrderId(), payType);
                break;
            // Q09 reports a repeated transaction; the panels are unlocked without submitting.
            case "Q09":
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
                ToastUtil.show("请勿重复交易");
                break;
            //   交易异常 或者  交易失败
            case "S01":
            // The listed failure codes and any unknown code only unlock the panels; nothing is
            // submitted.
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

    /**
     * Reads the intent, computes the payable amounts, filters the configured payment methods and
     * builds both grids. It runs once from onCreate after sysArguments and loginBean are set.
     * Order matters inside: setMemData fixes isDaughterConsume before the coupon and method
     * filters read it.
     */
    private void iniview() {


        if (Constant.hasGivenAccountSoft) {//是否启用赠金账户软件
            hasGivenAccount = true;
        }

        // couponList is static, so selections left from an earlier checkout are dropped here.
        if (null == couponList) {
            couponList = new ArrayList<>();
        }
        couponList.clear();

        Intent intent = getIntent();
        if (null == intent) {
            LogUtils.e("错误：intent为null，其他页面并没有传来支付数据！");
            return;
        } else {

            consumeType = intent.getIntExtra("ConsumeType", -1);
            LogUtils.f(" 消费类型：consumeType: " + consumeType);

            hasChargeCountGoods = intent.getBooleanExtra("hasCountingGood", false);


            // Only oil orders carry a gun; setMemData, the coupon screen and the oil account
            // filter read it.
            if (consumeType == 7) {//油品加油消费支付

                currentGunBean = (GunBean) intent.getSerializableExtra("transeGunBean");

            }

            memberInfo = (MemCardBean) intent.getSerializableExtra("MemberInfo");


            //积分
            getConsumePoint = intent.getDoubleExtra("GetPoint", 0);
            LogUtils.f(" 获得积分：getConsumePoint: " + getConsumePoint);

            //金额
            consumeTotalMoney = intent.getDoubleExtra("TotalMoney", 0);
            // Rounded half-up to two decimals, for example 12.345 becomes 12.35.
            consumeTotalMoney = BigDecimal.valueOf(consumeTotalMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            LogUtils.f(" 消费总额：consumeTotalMoney: " + consumeTotalMoney);

            //票据代码
            billCode = intent.getStringExtra("BillCode");
            // dinnerConsumeNow picks the restaurant endpoint and order type 22 for table orders.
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
            // oilTotalMoney keeps the payable before activities, consumeDiscountMoney drops them,
            // and originalDiscountMoney records the result as the base for manual edits. For
            // example, 100 with an activity of 10 gives 100, 90 and 90.
            consumeDiscountMoney = CommonUtils.doubleMinus(consumeDiscountMoney, activityAmount);
            LogUtils.f("减去优惠活动优惠后的应付金额: consumeDiscountMoney: " + consumeDiscountMoney);
            originalDiscountMoney = consumeDiscountMoney;

            // Runs with no coupons and with the deposit already read in onCreate, so it sets
            // advanceChargeAmountNeed before needPayAmount is derived from it below.
            payAmountChanged();

            //减预充值的尾款，重新获得应付
            needPayAmount = CommonUtils.doubleMinus(consumeDiscountMoney, advanceChargeAmountNeed);
            // Payable left after the deposit, floored at 0; for example, 90 with 30 of deposit
            // gives 60.
            if (needPayAmount <= 0) {//扣款小于等于0
                needPayAmount = 0;
            }


            //标题
            String toolBarTitle = "";
            // Title by consumeType. Table orders (104) also hide the staff row, which turns off
            // the automatic staff lookup below.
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
                // Automatic commission lookup with a type code chosen by order kind: recharge
                // sends "3", count top-up "4", and every other kind "5" with different trailing
                // arguments.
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
            view.findViewById(R.id.ll_finsh_op).setOnClickListener(v -> finish());//返回


            // Gift account share usable on this order: the payable times the use ratio divided by
            // 100, capped first by the system maximum and then by the member's gift balance. For
            // example, 200 at ratio 10 gives 20; a maximum of 15 lowers it to 15, and a gift
            // balance of 12 lowers it to 12.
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
            // Must run after the gift share, because the balances it shows include it, and before
            // the coupon and method filters, because it sets isDaughterConsume.
            setMemData(memberInfo);

            // Without a member, coupons stay available only when the anonymous coupon module is
            // present.
            if (memberInfo == null) {//非会员，处理优惠券
                if (null != loginBean && !loginBean.getSoftModuleJson().contains("marketing.center.conpon.anoanymous")) {
                    clCoupon.setVisibility(View.GONE);
                }
            } else {//会员相关

                // Members lose coupons when the caller forbids them, on recharge and on a
                // daughter-card purchase.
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


            allPaymentList.clear();

            if (sysArguments != null) {
                LogUtils.f(" system arguments: " + sysArguments.toString());
                //积分抵现比例
                if (memberInfo != null) {//会员
                    // Points and the security password apply only to members.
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
                        // Any of codes 010, 020, 200 or 300 means mobile payment is configured.
                        // Those codes are hidden later and replaced by a single scan entry with
                        // code 005.
                        String code = bean.getCode();
                        if (!TextUtils.isEmpty(code)) {
                            if (code.equals("010") || code.equals("020") || code.equals("200") || code.equals("300")) {
                                hasSupportUrlPay = true;
                            }
                        }
                    }

                    //增加【扫码】支付
                    if (hasSupportUrlPay) {
                        // The scan entry is appended to the configuration list held in
                        // sysArguments itself, not to a copy.
                        PaymentConfigBean paymentConfigBean = new PaymentConfigBean();
                        paymentConfigBean.setName("扫码");
                        paymentConfigBean.setCode("005");
                        paymentConfig.add(paymentConfigBean);
                    }


                    // Keeps each configured method that has a code, except a member-account code
                    // (002, 003, 006, 007, 008) when there is no member or on recharge, points
                    // (003) on a daughter-card purchase, and the mobile codes that scan replaces.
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
                    // Multi-oil-account module: for a member with a gun, adds the first oil-config
                    // method matching the gun's class (1 to 006, 2 to 007, 3 to 008).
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

                // The total can be edited unless the order is a recharge or the system forbids it;
                // otherwise the edit icon is hidden. singleRatio starts at 1 in both cases.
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
        // Padding example: 7 usable methods leave 7 % 3 = 1, so 2 blank beans are added and the
        // three-column grid shows 9 cells. The split panel's copy is taken before the padding.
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
        // Single-tap payment. It is ignored offline, while a payment is in progress and for blank
        // cells, and it resets the scan and instalment flags from the tapped code before calling
        // doPay.
        paymentOneRvAdapter.setOnItemClickListener((position, paymentBean) -> {
            LogUtils.f("  click  pay type   ");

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

                onlinePaySelect = false;//是否是纯在线支付
                flowerStageSelect = false;//花呗分期

                if (paymentBean.getCode().equals("005")) {//扫码支付是纯在线支付
                    onlinePaySelect = true;
                }

                // The instalment method asks for the month count first; the dialog's confirm then
                // calls doPay with this bean.
                if (paymentBean.getCode().equals("021")) {//花呗分期选择月数
                    flowerStageSelect = true;
                    getHBFQMonthsDialog(null, paymentBean);
                } else {
                    LogUtils.f(" -----> trace call doPay  ");
                    // Taps within 1000 ms of the previous one are dropped.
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
        showRv(RvPayUnion, paymentUnionRvAdapter, this, 4);
        // Split panel taps only toggle the selection; paying starts from the confirm button.
        paymentUnionRvAdapter.setOnItemClickListener((position, paymentBean) -> {
            if (!TextUtils.isEmpty(paymentBean.getCode())) {
                payTypeChanged(paymentBean);
            }
        });

    }

    /**
     * Fills the member header and the four info lines, or hides the header when the member is
     * null. It also sets isDaughterConsume, and only for daughter cards on order kinds 0, 1 and 7.
     */
    private void setMemData(MemCardBean bean) {
        if (bean == null) {
            LlVipMessage.setVisibility(View.GONE);
        } else {
            LogUtils.v("会员消费");
            LlVipMessage.setVisibility(View.VISIBLE);
            isDaughterConsume = false;
            if (bean.getIsDaughterCard() == 1 && (consumeType == 0 || consumeType == 1 || consumeType == 7)) {
                //是子卡
                isDaughterConsume = true;
            }
            String memberName = "";
            // Without an avatar, the circle shows a short name. Names of three or more characters
            // show their last two, for example "ABCD" shows "CD"; shorter names show whole.
            if (TextUtils.isEmpty(bean.getAvatar())) {
                if (isDaughterConsume) {
                    memberName = bean.getDauCardName();
                } else {
                    memberName = bean.getCardName();
                }
                String memberName_short = memberName;
                if (memberName.length() >= 3)
                    memberName_short = memberName.substring(memberName.length() - 2);
                tvMemNameShort.setText(memberName_short);
                ctivMemHeader.setImageResource(R.mipmap.header_default);
            } else {
                String imageUrl = NewNakeApplication.ImageAddr + bean.getAvatar();
                Glide.with(this).load(imageUrl).into(ctivMemHeader);
            }
            GeneralUtils.setMemberIdentify(ivIdentify, bean);

            // The card marker differs in label and colour between daughter cards and main cards.
            if (isDaughterConsume) {
                tvCardType.setText("子卡");
                bgfCardtypemark.setSolidColor(0xFF0498FC);
                TvMemberName.setText(bean.getDauCardName());
                TvIdCard.setText(bean.getDauCardID());
            } else {
                tvCardType.setText("卡号");
                bgfCardtypemark.setSolidColor(0xFF00C08C);
                TvMemberName.setText(bean.getCardName());
                TvIdCard.setText(bean.getCardID());
            }


            // Oil orders with multi-oil accounts show the oil balance for the gun's class.
            // Daughter cards also show quota and per-transaction limit, where 0 means unlimited.
            if (consumeType == 7 && Constant.hasOilMultyAccountSoft) {
                if (isDaughterConsume) {
                    //子卡加油，子卡的数据
                    tvOne.setText("余额 ¥ " + CommonUtils.showDouble(getMemberMoney(), true));
                    if (currentGunBean != null) {
                        if (currentGunBean.getOilGoodClassID() == 1) {
                            tvTwo.setText("汽油余额 ¥" + CommonUtils.showDouble(bean.getPetrolMoney(), true));
                        }
                        if (currentGunBean.getOilGoodClassID() == 2) {
                            tvTwo.setText("柴油余额 ¥" + CommonUtils.showDouble(bean.getDieselOilMoney(), true));
                        }
                        if (currentGunBean.getOilGoodClassID() == 3) {
                            tvTwo.setText("天然气余额 ¥" + CommonUtils.showDouble(bean.getNaturalGasMoney(), true));
                        }
                    }

                    if (bean.getIsLimitQuota() == 0) {
                        tvThreee.setText("可用额度：不限额度");
                    } else {
                        tvThreee.setText("可用额度 ¥" + CommonUtils.showDouble(bean.getSurplusQuota(), true));
                    }
                    if (bean.getSingleQuota() == 0) {
                        tvFour.setText("单笔限额：不限额度");
                    } else {
                        tvFour.setText("单笔限额 ¥" + CommonUtils.showDouble(bean.getSingleQuota(), true));
                    }


                } else {
                    //无子卡或者主卡，所有数据
                    tvOne.setText("手机号 " + bean.getMobile());
                    if (hasGivenAccount) {
                        tvTwo.setText("可用余额 ¥" + CommonUtils.showDouble(getMemberMoney(), true));
                    } else {
                        tvTwo.setText("余额 ¥" + CommonUtils.showDouble(getMemberMoney(), true));
                    }
                    tvThreee.setText("积分 " + CommonUtils.showDouble(bean.getPoint(), false));
                    if (currentGunBean != null) {
                        if (currentGunBean.getOilGoodClassID() == 1) {
                            tvFour.setText("汽油 ¥" + CommonUtils.showDouble(bean.getPetrolMoney(), true));
                        }
                        if (currentGunBean.getOilGoodClassID() == 2) {
                            tvFour.setText("柴油 ¥" + CommonUtils.showDouble(bean.getDieselOilMoney(), true));
                        }
                        if (currentGunBean.getOilGoodClassID() == 3) {
                            tvFour.setText("天然气 ¥" + CommonUtils.showDouble(bean.getNaturalGasMoney(), true));
                        }
                    }
                }
            } else {
                // Other orders: daughter cards show the main card number, quota, balance and
                // single limit; main cards show phone, balance, remaining count and points.
                if (isDaughterConsume) {
                    tvOne.setText("主卡号 " + bean.getCardID());
                    if (bean.getIsLimitQuota() == 0) {
                        tvTwo.setText("可用额度：不限额度");
                    } else {
                        tvTwo.setText("可用额度 ¥" + CommonUtils.showDouble(bean.getSurplusQuota(), true));
                    }
                    tvThreee.setText("余额 ¥" + CommonUtils.showDouble(getMemberMoney(), true));
                    if (bean.getSingleQuota() == 0) {
                        tvFour.setText("单笔限额：不限额度");
                    } else {
                        tvFour.setText("单笔限额 ¥" + CommonUtils.showDouble(bean.getSingleQuota(), true));
                    }

                } else {
                    tvOne.setText("手机号 " + bean.getMobile());
                    if (hasGivenAccount) {
                        tvTwo.setText("可用余额 ¥" + CommonUtils.showDouble(getMemberMoney(), true));
                    } else {
                        tvTwo.setText("余额 ¥" + CommonUtils.showDouble(getMemberMoney(), true));
                    }
                    tvThreee.setText("次数 " + bean.getRemainingCount());
                    tvFour.setText("积分 " + CommonUtils.showDouble(bean.getPoint(), false));
                }
            }
        }
    }

    //获取会员的余额
    private double getMemberMoney(){
        // Member balance plus the gift share usable on this order, rounded to two decimals (for
        // example 100 + 12 = 112), or 0 without a member.
        if(memberInfo != null){
            return CommonUtils.doubleSum(memberInfo.getMoney(),givenAccountCanuseAmount,2);
        }
        return 0.00;
    }

    /**
     * 支付方式选择改变
     */
    private void payTypeChanged(PaymentConfigBean bean) {
        // Toggles one method in the split panel. Deselecting clears its flags and slot and moves a
        // remaining second method into the first slot. Selecting enforces the limit of two and the
        // exclusive pairs, then fills the next free slot. Both paths end by refilling the amounts.
        int selectedCount = selectedPayment.size();
        boolean change_flag = false;//true增加选中，false取消选中
        String showText = "";
        if (bean.selected == 1) {
            //如果原来处于选中状态，则取消选中
            int index = 0;
            // index counts from 1 and stops at the removed method's position, which tells which
            // slot to clear.
            for (PaymentConfigBean item : selectedPayment) {
                index++;
                if (bean == item) {
                    selectedCount--;
                    change_flag = false;
                    String code = bean.getCode();
                    if (GeneralUtils.supportUnionPay() && code.equals("004")) {
                        //取消银行卡支付
                        bankUnionPaySelect = false;
                        unionPayAmount = 0.00;
                    }
                    if (code.equals("005")) {
                        //取消扫码支付
                        onlinePaySelect = false;
                        scanPayAmount = 0.00;
                    }
                    if (code.equals("021")) {
                        //取消花呗分期
                        flowerStageSelect = false;
                        scanPayAmount = 0.00;
                    }
                    // Focus handling is paused so that clearing the box does not trigger a
                    // recompute with stale selections.
                    if (index == 1) {
                        processOnFocusChange = false;
                        llFirstPay.setVisibility(View.GONE);
                        TvFirstPay.setText("");
                        EtFirstPay.setText("");
                        processOnFocusChange = true;
                    } else if (index == 2) {
                        processOnFocusChange = false;
                        llSecondPay.setVisibility(View.GONE);
                        TvSecondPay.setText("");
                        EtSecondPay.setText("");
                        processOnFocusChange = true;
                    }
                    break;
                }
            }

            bean.selected = 0;
            selectedPayment.remove(bean);

            // Removing the first of two methods moves the second into slot one. For example,
            // removing cash from [cash, balance] leaves balance, with its amount and hint, in the
            // first slot and hides the second.
            if (selectedCount > 0 && index == 1) {
                llFirstPay.setVisibility(View.VISIBLE);

                processOnFocusChange = false;
                llSecondPay.setVisibility(View.GONE);
                processOnFocusChange = true;

                //第二个挪到第一的位置
                TvFirstPay.setText(TvSecondPay.getText());
                EtFirstPay.setText(EtSecondPay.getText().toString());

                if (TvSecondShow.getVisibility() == View.VISIBLE) {
                    TvFirstShow.setText(TvSecondShow.getText());
                    TvFirstShow.setVisibility(View.VISIBLE);
                } else {
                    processOnFocusChange = false;
                    TvFirstShow.setVisibility(View.GONE);
                    processOnFocusChange = true;
                }

            }

        } else {
            //如果原来处于未选中状态，则选中
            change_flag = true;

            // selectedCount is the size before this change, so a value above 1 means both slots
            // are full.
            if (selectedCount > 1) {
                ToastUtil.show("最多只能选择二种支付方式");
                return;
            }

            String code = bean.getCode();

            //银行卡支付不可以和在线支付叠加使用
            if (GeneralUtils.supportUnionPay()) {
                // Where union pay is supported, bank card, scan and instalment exclude each other
                // pairwise; otherwise only scan and instalment do.
                if (code.equals("004")) {//银行卡
                    if (onlinePaySelect) {
                        ToastUtil.show("银行卡、扫码不能联合使用");
                        return;
                    } else if (flowerStageSelect) {
                        ToastUtil.show("银行卡、花呗分期不能联合使用");
                        return;
                    }
                    bankUnionPaySelect = true;
                } else if (code.equals("005")) {//扫码
                    if (bankUnionPaySelect) {
                        ToastUtil.show("扫码、银行卡不能联合使用");
                        return;
                    } else if (flowerStageSelect) {
                        ToastUtil.show("扫码、花呗分期不能联合使用");
                        return;
                    }
                    onlinePaySelect = true;
                } else if (code.equals("021")) {//花呗分期
                    if (bankUnionPaySelect) {
                        ToastUtil.show("花呗分期、银行卡不能联合使用");
                        return;
                    } else if (onlinePaySelect) {
                        ToastUtil.show("花呗分期、扫码不能联合使用");
                        return;
                    }
                    flowerStageSelect = true;
                }
            } else {
                if (code.equals("005")) {//扫码
                    if (flowerStageSelect) {
                        ToastUtil.show("扫码、花呗分期不能联合使用");
                        return;
                    }
                    onlinePaySelect = true;
                } else if (code.equals("021")) {//花呗分期
                    if (onlinePaySelect) {
                        ToastUtil.show("花呗分期、扫码不能联合使用");
                        return;
                    }
                    flowerStageSelect = true;
                }
            }


            // Hint under the slot: cash shows no change, balance and oil accounts show their
            // usable maximum, and points show the cash they can cover, for example 25 points at a
            // rate of 0.5 show 12.50.
            if (!TextUtils.isEmpty(code)) {
                if (code.equals("001")) {
                    //现金 -- 免找零
                    change = 0.00;
                    showText = "找零¥0";
                } else if (code.equals("002")) {
                    //余额
                    showText = "最多可用¥" + CommonUtils.showDouble(getVipCanuseBalanceMax(), true);
                } else if (code.equals("006") || code.equals("007") || code.equals("008")) {
                    //油品余额（汽油、柴油、天然气）
                    showText = "最多可用¥" + CommonUtils.showDouble(getVipCanuseOilBalanceMax(code), true);
                } else if (code.equals("003")) {
                    //积分可用
                    showText = "可抵扣¥" + CommonUtils.showDouble(BigDecimal.valueOf(pointCashPrecent * memberInfo.getPoint()).setScale(2, BigDecimal.ROUND_DOWN).doubleValue(), true);
                }
            }

            bean.selected = 1;
            selectedPayment.add(bean);

            // The new method goes to slot one when none was selected, otherwise to slot two.
            if (selectedCount == 0) {
                llFirstPay.setVisibility(View.VISIBLE);
                TvFirstPay.setText(bean.getName());
                EtFirstPay.setText("");
                if (!TextUtils.isEmpty(showText)) {
                    TvFirstShow.setText(showText);
                    TvFirstShow.setVisibility(View.VISIBLE);
                } else {
                    processOnFocusChange = false;
                    TvFirstShow.setVisibility(View.GONE);
                    processOnFocusChange = true;
                }
            } else {
                llSecondPay.setVisibility(View.VISIBLE);
                TvSecondPay.setText(bean.getName());
                EtSecondPay.setText("");
                if (!TextUtils.isEmpty(showText)) {
                    TvSecondShow.setText(showText);
                    TvSecondShow.setVisibility(View.VISIBLE);
                } else {
                    processOnFocusChange = false;
                    TvSecondShow.setVisibility(View.GONE);
                    processOnFocusChange = true;
                }
            }

        }

        //花呗分期月份
        bgfHbfqFirst.setVisibility(View.GONE);
        // The month chip appears on whichever slot's label reads the instalment name. Tapping it
        // reopens the dialog, which then only relabels the chip.
        bgfHbfqSecond.setVisibility(View.GONE);
        if (flowerStageSelect) {
            if (TvFirstPay.getText().toString().equals("花呗分期")) {
                bgfHbfqFirst.setVisibility(View.VISIBLE);
                tvHbfqFirst.setText(hbfqMonthList.get(currentSelectIndex));
                tvHbfqFirst.setOnClickListener(v -> {
                    getHBFQMonthsDialog(tvHbfqFirst, null);
                });
            }
            if (TvSecondPay.getText().toString().equals("花呗分期")) {
                bgfHbfqSecond.setVisibility(View.VISIBLE);
                tvHbfqSecond.setText(hbfqMonthList.get(currentSelectIndex));
                tvHbfqSecond.setOnClickListener(v -> {
                    getHBFQMonthsDialog(tvHbfqSecond, null);
                });
            }
        }

        // +10 after a selection lets the last method take whatever the first leaves; -10 after a
        // removal refills the remaining slot with the whole payable.
        payTypeValueChanged(change_flag ? 10 : -10, null);

        //选中余额支付，需要校验密码
        if ((isNeedPassword) && !hasChargeCountGoods) {
            // With counting goods the row stays as onCreate left it. Otherwise it is shown exactly
            // when a member-account method is selected.
            boolean selectVip = false;
            Iterator<PaymentConfigBean> iterator = selectedPayment.iterator();
            while (iterator.hasNext()) {
                String code = iterator.next().getCode();
                if (code.equals("002") || code.equals("006") || code.equals("007") || code.equals("008") || code.equals("003")) {
                    selectVip = true;
                    break;
                }
            }
            if (selectVip) {
                RlPassword.setVisibility(View.VISIBLE);
            } else {
                RlPassword.setVisibility(View.GONE);
            }
        }

        paymentUnionRvAdapter.notifyDataSetChanged();
    }

    /**
     * 根据可输入的顺序进行支付方式对应的自动金额填充
     *
     * @param canuseAmount 剩余可分配金额
     */
    private double processPayType(EditText etInputText, TextView tvShowText, PaymentConfigBean item, double canuseAmount, EditText etNextInputText) {
        // Negative remainders are treated as 0, so no slot gets a negative amount.
        if (canuseAmount < 0) {
            canuseAmount = 0;
        }
        String code = item.getCode();
        if (!TextUtils.isEmpty(code)) {
            // The default is the whole remainder. When etNextInputText is given, its current value
            // is kept if it fits; for example, with a remainder of 100, a typed 30 stays 30 and a
            // typed 150 becomes 100.
            double amount = canuseAmount;
            if (etNextInputText != null) {
                String oldAmountStr = etNextInputText.getText().toString();
                if (oldAmountStr.indexOf("¥") == 0) {
                    oldAmountStr = oldAmountStr.substring(1);
                }
                double oldAmount = 0.00;
                try {
                    oldAmount = Double.valueOf(oldAmountStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (oldAmount > canuseAmount) {
                    amount = canuseAmount;
                } else {
                    amount = oldAmount;
                }
            }
            // Cash is not capped; its change is worked out afterwards by payTypeValueChanged.
            if (code.equals("001")) {
                //现金 -- 免找零
                change = 0.00;
                tvShowText.setText("找零¥0.00");
            } else if (code.equals("002")) {
                //余额
                double vipCanuseMax = getVipCanuseBalanceMax();
                // Balance, oil and points slots are capped at what the member can use. For
                // example, a remainder of 100 with a usable balance of 60 writes 60.00 and returns
                // 40.
                if (amount > vipCanuseMax) {
                    amount = vipCanuseMax;
                }
            } else if (code.equals("006") || code.equals("007") || code.equals("008")) {
                //油品余额,
                double vipCanuseOilMax = getVipCanuseOilBalanceMax(code);
                if (amount > vipCanuseOilMax) {
                    amount = vipCanuseOilMax;
                }
            } else if (code.equals("003")) {
                //积分
                double calPoint = BigDecimal.valueOf(pointCashPrecent * memberInfo.getPoint()).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                if (amount > calPoint) {
                    amount = calPoint;
                }
            } else if (code.equals("004")) {
                // Bank, scan and instalment slots also store their amount for payNow.
                unionPayAmount = amount;
            } else if (code.equals("005")) {
                scanPayAmount = amount;
            } else if (code.equals("021")) {
                scanPayAmount = amount;
            }
            // Written with two decimals and no ¥ sign, so the next read parses a plain number.
            etInputText.setText(String.format("%.2f", amount));
            canuseAmount -= amount;
        }
        return canuseAmount;
    }

    private void payTypeValueChanged(int index, EditText editText) {
        // Payable left for the slots: consumeDiscountMoney minus coupon, used deposit and
        // precision shaving, for example 100 - (10 + 20 + 0.5) = 69.5.
        double needPay = CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(CommonUtils.doubleSum(couponAmount, advanceChargeAmountNeed), sysMPrecisionRange), 2);
        int payTypeCount = selectedPayment.size();
        int showType = -1;
        boolean hasOtherPayType = payTypeCount != 0;

        // index -10: after a removal at most one method is left, and it takes the whole payable.
        if (index == -10) {
            if (payTypeCount > 0) {
                showType = 0;
            } else {
                showType = -1;
            }
        } else if (index == 10) {
            if (payTypeCount > 0) {
                for (int i = 0; i < payTypeCount - 1; i++) {
                    if (i == 0) {
                        String first = EtFirstPay.getText().toString();
                        if (first.indexOf("¥") == 0) {
                            first = first.substring(1);
                        }
                        double val = 0.0;
                        try {
                            val = Double.valueOf(first);
                        } catch (Exception e) {
                            val = 0.0;
                            e.printStackTrace();
                        }
                        needPay -= val;
                    }
                }
                // 最后一种付款方式承担剩余金额
                showType = payTypeCount - 1;
            }
        }

        // Any other index (0 from focus or keyboard, 1 from a recompute) reaches the branch below.
        if (hasOtherPayType) {
            if (showType != -1) {
                if (showType == 0) {
                    needPay = processPayType(EtFirstPay, TvFirstShow, selectedPayment.get(showType), needPay, null);
                } else {
                    needPay = processPayType(EtSecondPay, TvSecondShow, selectedPayment.get(showType), needPay, null);
                }
            } else {
                // icCardEditText and icCardTv point at the cash (001) slot when there is one;
                // anotherEditText is the slot the user edited.
                EditText icCardEditText = null;
                TextView icCardTv = null;
                EditText anotherEditText = null;
                TextView anotherTv = null;
                PaymentConfigBean tempBean = null;

                if (editText != null) {
                    int i = 0;
                    for (PaymentConfigBean bean : selectedPayment) {
                        EditText nowTry;
                        TextView nowShow;
                        if (i == 0) {
                            nowTry = EtFirstPay;
                            nowShow = TvFirstShow;
                        } else {
                            nowTry = EtSecondPay;
                            nowShow = TvSecondShow;
                        }
                        if (bean.getCode().equals("001")) {
                            icCardEditText = nowTry;
                            icCardTv = nowShow;
                            if (anotherEditText != null) {
                                break;
                            }
                        }
                        if (editText == nowTry) {
                            anotherEditText = nowTry;
                            anotherTv = nowShow;
                            tempBean = bean;
                            if (icCardEditText != null) {
                                break;
                            }
                        }
                        i++;
                    }

                    // When the edited slot is not cash, it is clamped to the payable and to its
                    // method's limit. With a cash slot present, the remainder is left untouched
                    // here because cash absorbs it below.
                    if (icCardEditText == null || icCardEditText != anotherEditText) {
                        if (icCardEditText != null) {
                            // 有电子卡时剩余金额由电子卡承担，下面按其他输入框金额扣减
                            processPayType(anotherEditText, anotherTv, tempBean, needPay, anotherEditText);
                        } else {
                            needPay = processPayType(anotherEditText, anotherTv, tempBean, needPay, anotherEditText);
                        }
                    }

                    // With a cash slot, the other slots' values are summed and subtracted. Without
                    // one, the slot the user did not edit is refilled with what the edited one
                    // left.
                    double otherPaid = 0.0;
                    int k = 0;
                    for (PaymentConfigBean bean : selectedPayment) {
                        EditText edt;
                        TextView tv;
                        if (k == 0) {
                            edt = EtFirstPay;
                            tv = TvFirstShow;
                        } else {
                            edt = EtSecondPay;
                            tv = TvSecondShow;
                        }
                        if (icCardEditText != null) {
                            if (edt != icCardEditText) {
                                String editString = edt.getText().toString();
                                if (editString.indexOf("¥") == 0) {
                                    editString = editString.substring(1);
                                }
                                try {
                                    otherPaid += Double.valueOf(editString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (edt != anotherEditText) {
                            needPay = processPayType(edt, tv, bean, needPay, null);
                        }
                        k++;
                    }
                    needPay -= otherPaid;

                } else {
                    //初始化赋值
                    int i = 0;
                    // With no edited box, the slots are filled in order, so the first method takes
                    // as much as its limit allows and the second gets the rest. For example, a
                    // payable of 100 with a balance limit of 60 followed by cash gives 60 and 40.
                    for (PaymentConfigBean bean : selectedPayment) {
                        EditText edt = null;
                        TextView tv = null;
                        if (i == 0) {
                            edt = EtFirstPay;
                            tv = TvFirstShow;
                        } else {
                            edt = EtSecondPay;
                            tv = TvSecondShow;
                        }
                        needPay = processPayType(edt, tv, bean, needPay, null);
                        i++;
                    }
                }

                // Cash covers what is left and any excess becomes change. For example, with 40
                // left, 50 typed gives change 10 and leaves nothing; 30 typed gives no change and
                // leaves 10 unpaid.
                if (icCardEditText != null) {
                    String editString = icCardEditText.getText().toString();
                    if (editString.indexOf("¥") == 0) {
                        editString = editString.substring(1);
                    }
                    double curMoney = 0.0;
                    try {
                        curMoney = Double.valueOf(editString);
                    } catch (Exception e) {
                        curMoney = 0.0;
                        e.printStackTrace();
                    }
                    double rest = curMoney > needPay ? curMoney - needPay : 0;
                    needPay -= curMoney - rest;
                    change = rest;
                    icCardTv.setText(String.format("找零¥%.2f", rest));
                }
            }
        }

        // The stored remainder is floored at 0. A split payment can be submitted only when it
        // rounds to 0 cents.
        needPayAmount = needPay;
        if (needPayAmount <= 0){
            needPayAmount = 0;
        }
    }

    /**
     * 计算免抹
     */
    private void calculateMPrecision() {
        // Rounds needPayAmount through dealMoneyPrecision, keeps the shaved part in
        // sysMPrecisionRange and refreshes the due, collection and discount labels. Recharge
        // orders are not rounded.
        sysMPrecisionRange = 0;
        if (consumeType != 2) { // 寄售不需要参与计算免抹
            BigDecimal decimal = GeneralUtils.dealMoneyPrecision(-1, needPayAmount, sysArguments);
            if (decimal != null){
                // 修改应收金额
                sysMPrecisionRange = CommonUtils.doubleMinus(needPayAmount, decimal.doubleValue());
                needPayAmount = decimal.doubleValue();
            }
        }
        TvAmountDue.setText(CommonUtils.doubleMinusStr(consumeDiscountMoney, CommonUtils.doubleSum(couponAmount, sysMPrecisionRange), 2));
        TvCollection.setText(CommonUtils.showDouble(needPayAmount, true));

        TvDiscount.setText("已优惠" + CommonUtils.showDouble(getTotalYH(), true));
    }

    /**
     * 支付金额改变
     */
    private void payAmountChanged() {
        // Recomputes after the order total changes. Coupons are cleared because they were priced
        // on the old total, then precision is redone, the deposit is split again and the slots are
        // refilled.
        sysMPrecisionRange = 0;

        //重置优惠券信息
        resetCoupon(true);

        //计算免抹
        calculateMPrecision(CommonUtils.doubleMinus(consumeDiscountMoney, couponAmount, 2));

        //充值卡金额处理
        dealYfkAmountData();

        payTypeValueChanged(1, null);
    }

    private void calculateMPrecision(double amount) {
        // Stores the part of amount that rounding shaves off in sysMPrecisionRange. For example,
        // if dealMoneyPrecision turns 99.87 into 99.80, the range is 0.07; a null result leaves it
        // at 0.
        sysMPrecisionRange = 0;
        if (consumeType != 2) { // 寄售不需要参与计算免抹
            BigDecimal decimal = GeneralUtils.dealMoneyPrecision(-1, amount, sysArguments);
            if (decimal != null) {
                sysMPrecisionRange = CommonUtils.doubleMinus(amount, decimal.doubleValue());
                amount = decimal.doubleValue();
            }
        }
    }

    private void dealYfkAmountData() {
        // 充值卡
        advanceChargeAmountNeed = 0;
        advanceRebackAmount = 0;
        // Deposit split: the order uses the deposit up to its payable and the rest is offered
        // back. For example, a deposit of 50 on a payable of 80 uses 50 and returns 0; a deposit
        // of 100 uses 80 and returns 20.
        if (Constant.hasAdvancepaymentSoft && advanceChargeAmount > 0) {
            //本单待支付的金额
            double anumb = CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(couponAmount, sysMPrecisionRange));
            if (anumb >= advanceChargeAmount) {
                //待支付>= 充值卡付费
                advanceChargeAmountNeed = advanceChargeAmount;
                advanceRebackAmount = 0;
            } else {
                advanceChargeAmountNeed = anumb;
                advanceRebackAmount = CommonUtils.doubleMinus(advanceChargeAmount, anumb);
            }
            tvSubscribeMoneyExtend.setText(CommonUtils.showDouble(advanceRebackAmount, true));
        }

        // This is a local value; the field needPayAmount is not touched here. Due is the payable
        // after coupon and precision, and collection also subtracts the used deposit.
        double needPayAmount = CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(couponAmount, sysMPrecisionRange), 2);

        // 应收，应收更新的时候同步修改
        TvAmountDue.setText(CommonUtils.deletePoopZero(needPayAmount + ""));
        // 应收 更新
        double amountCollection = CommonUtils.doubleMinus(needPayAmount, advanceChargeAmountNeed);
        // 应收 更新 结束

        TvCollection.setText(CommonUtils.deletePoopZero(amountCollection + ""));

        // 优惠
        TvDiscount.setText("已优惠" + (CommonUtils.deletePoopZero(getTotalYH() + "")));
        // 优惠 结束
    }

    /**
     * @param isClear 清空优惠数据
     */
    private void resetCoupon(boolean isClear) {
        // Clears the coupon total, the static list and the coupon share of each goods line or of
        // the gun. isClear also resets the label.
        couponAmount = 0;
        couponList.clear();
        if (isClear) {
            TvPreferentialAmount.setText("¥" + 0);
        }
        if (consumeType == 7) {
            if (currentGunBean != null) {
                currentGunBean.setCouponAmount(0.0);
            }
        } else {
            if (goodsList != null && goodsList.size() > 0) {
                for (ShowGoodsBean bean : goodsList) {
                    if (bean != null) {
                        bean.setCouponAmount(0.0);
                    }
                }
            }
        }
    }

    /**
     * 修改订单金额（折扣、减免、抹零）的弹窗
     */
    private void modifyOrderAmount() {
        // 先初始化数据
        final MDialog dialog = new MDialog(this, R.style.MyDialog);
        // Dialog for a discount ratio or a reduction, plus zero erasing. Only ok writes the
        // result, through consumeDiscountMoney and payAmountChanged.
        dialog.show();
        Window window = dialog.getWindow();
        if (null != window) {
            window.setContentView(R.layout.dialog_changeprice);
            TextView tv_payvalue = window.findViewById(R.id.tv_payvalue);
            ImageView iv_status_discountratio = window.findViewById(R.id.iv_status_discountratio);
            TextView tv_discountratio = window.findViewById(R.id.tv_discountratio);
            final EditText et_discountratio = window.findViewById(R.id.et_discountratio);
            final ImageView iv_status_discountvalue = window.findViewById(R.id.iv_status_discountvalue);
            TextView tv_discountvalue = window.findViewById(R.id.tv_discountvalue);
            final EditText et_discountvalue = window.findViewById(R.id.et_discountvalue);
            SwitchButton sb_zero = window.findViewById(R.id.sb_zero);
            final EditText ev_discountamount = window.findViewById(R.id.ev_discountamount);
            RoundTextView cancel = window.findViewById(R.id.cancel);
            RoundTextView ok = window.findViewById(R.id.ok);

            // 原折扣状态保存起来，以便于取消的时候恢复
            final int originalSingleState = singleState;

            // Shows the base originalDiscountMoney and the current payable.
            tv_payvalue.setText(String.format("%.2f", originalDiscountMoney));
            ev_discountamount.setText(String.format("%.2f", consumeDiscountMoney));

            // Restores the last mode: the ratio is shown with up to three decimals, the reduction
            // with two.
            switch (singleState) {
                case 1:
                    et_discountvalue.setEnabled(false);
                    et_discountratio.setText(CommonUtils.deletePoopZero(String.format("%.3f", singleRatio)));
                    et_discountratio.setSelection(et_discountratio.length());
                    iv_status_discountratio.setImageResource(R.mipmap.ic_single_select);
                    break;
                case 2:
                    et_discountratio.setEnabled(false);
                    et_discountvalue.setText(String.format("%.2f", singleRatio));
                    et_discountvalue.setSelection(et_discountvalue.length());
                    iv_status_discountvalue.setImageResource(R.mipmap.ic_single_select);
                    break;
            }

            // 恢复抹零状态
            if (zeroState) {
                sb_zero.setChecked(true);
            }

            View.OnClickListener discountratioClick = new ModifyOrderAmountClickListener(this, et_discountvalue, et_discountratio, iv_status_discountratio, iv_status_discountvalue, sb_zero, ev_discountamount);
            iv_status_discountratio.setOnClickListener(discountratioClick);
            tv_discountratio.setOnClickListener(discountratioClick);

            View.OnClickListener discountvalueClick = new ModifyOrderAmountClickListener(this, et_discountratio, et_discountvalue, iv_status_discountvalue, iv_status_discountratio, sb_zero, ev_discountamount);
            iv_status_discountvalue.setOnClickListener(discountvalueClick);
            tv_discountvalue.setOnClickListener(discountvalueClick);

            // Typing a final amount switches to reduction mode and writes the matching reduction.
            // discountValueNoAutoChange stays raised meanwhile, so the reduction box's watcher
            // ignores that write.
            ev_discountamount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    discountValueNoAutoChange = true;
                    if (!discountAmountNoAutoChange) {
                        // A final amount above the base is reset to the base.
                        if (s != null && !TextUtils.isEmpty(s.toString()) && CommonUtils.getDoubleValue(s.toString()) > originalDiscountMoney) {
                            ev_discountamount.setText(String.valueOf(originalDiscountMoney));
                        }

                        if (singleState != 2) {
                            singleState = 2;
                            LogUtils.f("  change singleState 2 ");
                            // 切换可编辑的输入框
                            et_discountratio.setEnabled(false);
                            et_discountvalue.setEnabled(true);

                            iv_status_discountvalue.setImageResource(R.mipmap.ic_single_select);
                            iv_status_discountratio.setImageResource(R.mipmap.ic_no_select_circle);
                        }

                        String str = s.toString();
                        // Extra decimals are cut, for example "12.345" becomes "12.34". The
                        // setText call re-enters this watcher once with the cut text.
                        if (!str.isEmpty() && str.contains(".") && str.length() - 1 - str.indexOf(".") > 2) {
                            CharSequence charSequence = str.subSequence(0, str.indexOf(".") + 3);
                            ev_discountamount.setText(charSequence);
                            ev_discountamount.setSelection(charSequence.length());
                        }

                        totalAmountChanged(et_discountratio, et_discountvalue, sb_zero.isChecked(), ev_discountamount, true);
                    }
                    discountValueNoAutoChange = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Reduction box: it acts only in reduction mode and only when the change is not the
            // final-amount watcher's own write. It raises discountAmountNoAutoChange so that
            // writing the new final amount does not loop back.
            et_discountvalue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    discountAmountNoAutoChange = true;
                    if (!discountValueNoAutoChange && singleState == 2) {
                        String str = s.toString();
                        if (!str.isEmpty() && str.contains(".") && str.length() - 1 - str.indexOf(".") > 2) {
                            CharSequence charSequence = str.subSequence(0, str.indexOf(".") + 3);
                            et_discountvalue.setText(charSequence);
                            et_discountvalue.setSelection(charSequence.length());
                        }
                        totalAmountChanged(et_discountratio, et_discountvalue, sb_zero.isChecked(), ev_discountamount, false);
                    }
                    discountAmountNoAutoChange = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Ratio box: input is cut to three decimals, for example "0.8555" becomes "0.855". A
            // ratio above 1 clears the box, and nothing is recomputed.
            et_discountratio.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    discountAmountNoAutoChange = true;
                    if (singleState == 1) {
                        String str = s.toString();
                        if (!str.isEmpty()) {
                            // 判断是否是小数点后面超过了三位
                            if (str.contains(".") && str.length() - 1 - str.indexOf(".") > 3) {
                                CharSequence charSequence = str.subSequence(0, str.indexOf(".") + 4);
                                et_discountratio.setText(charSequence);
                                et_discountratio.setSelection(charSequence.length());
                            }

                            try {
                                double value = Double.valueOf(str);
                                if (value > 1) {
                                    hideLoading();
                                    et_discountratio.setText("");
                                    ToastUtil.show("折扣输入不正确，请输入大于等于0小于等于1的数字且最多两位小数");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        totalAmountChanged(et_discountratio, et_discountvalue, sb_zero.isChecked(), ev_discountamount, false);
                    }
                    discountAmountNoAutoChange = false;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Toggling zero erasing recomputes while both watchers are held off.
            sb_zero.setOnCheckedChangeListener((view, isChecked) -> {
                discountValueNoAutoChange = true;
                discountAmountNoAutoChange = true;
                totalAmountChanged(et_discountratio, et_discountvalue, isChecked, ev_discountamount, false);
                discountValueNoAutoChange = false;
                discountAmountNoAutoChange = false;
            });

            // Confirm: ratio mode reduces by base × (1 - ratio), for example 90 at 0.85 takes off
            // 13.5. Reduction mode takes the typed amount, capped at the base.
            ok.setOnClickListener(v -> {
                switch (singleState) {
                    case 1:
                        String s = et_discountratio.getText().toString().trim();
                        if (s.isEmpty()) {
                            ToastUtil.show(et_discountratio.getHint().toString());
                            return;
                        }
                        singleRatio = Double.valueOf(s);
                        singleAmount = originalDiscountMoney * (1.0 - singleRatio);
                        break;
                    case 2:
                        String discountvalue = et_discountvalue.getText().toString().trim();
                        if (discountvalue.isEmpty()) {
                            ToastUtil.show(et_discountvalue.getHint().toString());
                            return;
                        }
                        singleRatio = Double.valueOf(discountvalue);
                        if (singleRatio > originalDiscountMoney)
                            singleRatio = originalDiscountMoney;
                        singleAmount = singleRatio;
                        break;
                }

                LogUtils.f("  singleState:  " + singleState + "  singleRatio: " + singleRatio);
                // The reduction is rounded half-up to two places and floored at 0.
                singleAmount = CommonUtils.doubleHalfUp(singleAmount, 2);
                if (singleAmount <= 0) {
                    singleAmount = 0;
                }

                // Zero erasing applies after the reduction, and zeroAmount keeps the part it
                // drops. For example, 76.5 with unit 2 becomes 76, and zeroAmount becomes 0.5.
                double halfHandleBaseMoney = CommonUtils.doubleMinus(originalDiscountMoney, singleAmount);
                zeroState = sb_zero.isChecked();
                if (zeroState) {
                    double handleFinalRes = getZeroResult(true, halfHandleBaseMoney);
                    zeroAmount = CommonUtils.doubleMinus(halfHandleBaseMoney, handleFinalRes, 2);
                    halfHandleBaseMoney = handleFinalRes;
                } else {
                    zeroAmount = 0;
                }

                // The new payable replaces consumeDiscountMoney; payAmountChanged then clears
                // coupons that were priced on the old total.
                consumeDiscountMoney = halfHandleBaseMoney;
                payAmountChanged();

                if (dialog.isShowing())
                    dialog.dismiss();
            });

            // Cancel undoes only the mode switch; the watchers change nothing outside the dialog
            // besides singleState.
            cancel.setOnClickListener(v -> {
                singleState = originalSingleState;
                LogUtils.f("  change singleState ： " + singleState);
                if (dialog.isShowing())
                    dialog.dismiss();
            });


        }
    }

    /**
     * Mode switch of the change-price dialog, behind both ModifyOrderAmountClickListener instances
     * made in modifyOrderAmount(): the views come in the order of the mode being chosen, so
     * editOff/iconOff belong to the other mode. et_discountratio as editOn means discount (1),
     * otherwise reduction (2). Nothing happens if that mode is already set.
     */
    void modifyOrderAmountClick(EditText editOff, EditText editOn, ImageView iconOn, ImageView iconOff, SwitchButton sb_zero, EditText ev_discountamount, View v) {
        int state = editOn.getId() == R.id.et_discountratio ? 1 : 2;
        if (singleState != state) {
            singleState = state;
            LogUtils.f("  change singleState " + state + " ");
            // 切换可编辑的输入框
            editOff.setEnabled(false);
            editOn.setEnabled(true);

            iconOn.setImageResource(R.mipmap.ic_single_select);
            iconOff.setImageResource(R.mipmap.ic_no_select_circle);
            // Raised only around this call, so the ev_discountamount watcher does not
            // treat the recalculated amount as typing and switch the mode again.
            discountAmountNoAutoChange = true;
            // totalAmountChanged always takes the ratio box first, then the value box.
            totalAmountChanged(state == 1 ? editOn : editOff, state == 1 ? editOff : editOn, sb_zero.isChecked(), ev_discountamount, false);
            discountAmountNoAutoChange = false;
        }
    }

    @OnClick({R.id.IvEdit, R.id.TvPreferentialAmount, R.id.IvPreferentialAmountRight, R.id.TvStaff, R.id.IvStaffRight, R.id.STicketPrinting, R.id.BtnUnion, R.id.BtnPayCollection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switching modes clears the bank, scan and instalment flags. Leaving split mode
            // deselects every method by calling payTypeChanged on element 0 once per selected
            // item, and clears the order password.
            case R.id.BtnUnion://切换为银联
                onlinePaySelect = false;
                bankUnionPaySelect = false;
                flowerStageSelect = false;
                stateUnion = !stateUnion;
                if (stateUnion) {
                    BtnUnion.setCompoundDrawables(swFocus, null, null, null);
                    RvPayOne.setVisibility(View.GONE);
                    llPayunion.setVisibility(View.VISIBLE);
                } else {
                    BtnUnion.setCompoundDrawables(swUnFocus, null, null, null);
                    llPayunion.setVisibility(View.GONE);
                    RvPayOne.setVisibility(View.VISIBLE);
                    int size = selectedPayment.size();
                    for (int i = size; i > 0; --i) {
                        payTypeChanged(selectedPayment.get(0));
                    }
                    EtPayPassword.setText("");
                }

                break;
            // Confirm pays from the split panel: doPay with no method checks that the slots cover
            // the payable exactly.
            case R.id.BtnPayCollection://确认收款
                LogUtils.d("  check click 确认收款  ");
                if (CommonUtils.isFasterClickT(1000)) {
                    LogUtils.e("  click too fast  1000 ms");
                    return;
                } else if (isClickedPay) {
                    LogUtils.e("  is paying process .... ");
                    return;
                }

                LogUtils.f(" -----> trace call doPay  ");
                doPay(null, isNeedPassword, null);
                break;
            case R.id.TvStaff://开单人员
            case R.id.IvStaffRight:
                // Staff type for the staff screen: kind 0 gives 1, kind 1 gives 2, recharge and
                // count top-up give 3, oil gives 4, and any other kind gives -1.
                int staffType = -1;
                switch (consumeType) {
                    case 0:
                        staffType = 1;
                        break;
                    case 1:
                        staffType = 2;
                        break;
                    case 2:
                    case 3:
                        staffType = 3;
                        break;
                    case 7:
                        staffType = 4;
                        break;
                }

                if (selectStaffList == null) {
                    selectStaffList = new ArrayList<>();
                }
                if (toServiceStaff == null) {
                    toServiceStaff = new ArrayList<>();
                }

                // The current selection is sent along so the staff screen can show it; the result
                // returns as request 201.
                Intent toStaff = new Intent(this, CommissionEmployeeActivity.class);
                toStaff.putExtra("StaffList", selectStaffList);
                toStaff.putExtra("StaffType", staffType);
                startActivityForResult(toStaff, 201);
                break;
            case R.id.TvPreferentialAmount://优惠券
            case R.id.IvPreferentialAmountRight:
                Intent intent1 = new Intent();
                // The anonymous coupon module uses its own screen; otherwise the member coupon
                // screen opens, flagged as called from settlement.
                if (loginBean != null && loginBean.getSoftModuleJson().contains("marketing.center.conpon.anoanymous")) {//匿名优惠券
                    intent1.setClass(this, AnonymousCouponActivity.class);
                } else {//正常会员优惠券
                    intent1.putExtra("fromCashSettlementActivity", true);
                    intent1.setClass(this, ChooseCouponActivity.class);
                }
                intent1.putExtra("ConsumeType", consumeType);
                if (memberInfo != null) {
                    intent1.putExtra("MemID", memberInfo.getId());
                }
                // The coupon screen prices coupons on oilTotalMoney, the amount before activities,
                // and receives the discounts already given (activity, zero and manual) as totalYH.
                intent1.putExtra("ConsumeAmount", oilTotalMoney);
                if (consumeType == 7) {
                    intent1.putExtra("gunbean", currentGunBean);
                    intent1.putExtra("CouponType", 1);
                    intent1.putExtra("SupportMultiple", couponOilSupportMultiple);
                } else {
                    intent1.putExtra("goodsList", goodsList);
                    intent1.putExtra("SupportMultiple", couponSupportMultiple);
                }
                double totalYH = CommonUtils.doubleSum(zeroAmount, singleAmount);
                intent1.putExtra("totalYH", CommonUtils.doubleSum(activityAmount, totalYH, 2));
                // getDillOrder(true) leaves sysMPrecisionRange out of the zero amount.
                intent1.putExtra("orderData", getDillOrder(true));
                LogUtils.d("跳转到选择优惠券的界面传输过去的金额ConsumeAmount: " + oilTotalMoney);
                this.startActivityForResult(intent1, 202);
                break;
            case R.id.IvEdit://修改
                modifyOrderAmount();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches everything this screen set on shared objects, so late calls from
        // ObserverManager, NetStateReceiver, LuckPayFactory or SxfPosService do not reach a
        // finished activity.
        ObserverManager.getManager().unRegisterObserver(observer);
        queryPay = null;
        if (delayQuery != null) {
            delayQuery.removeCallbacks(query);//关闭查询支付的任务
            query = null;
        }
        NetStateReceiver.getInstance().setCallback(null);
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }

        NewNakeApplication.getInstance().setQuitActivity(null, true, true);

        selectedPayment = null;
        // couponList is static and would otherwise carry this order's coupons into the next
        // checkout.
        couponList.clear();
        toServiceStaff = null;
        selectStaffList = null;
        requestId = "";
        if (payInterfaceCallBack != null) {
            LuckPayFactory.getInstance().setPayInterfaceCallBack(null);
        }
        SxfPosService.getInstance().setCallSuccess(null);
        PrinterFactory.getInstance().noticeQueue();
        super.onDestroy();
    }

    /**
     * 拦截返回键，分期界面显示时不允许返回
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; it finishes the screen only while no payment overlay is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.v("    按下了back键   onKeyDown()   ");
            if (flFlowerstage.getVisibility() != View.VISIBLE) { //分期界面显示时不让返回
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.f("  requestCode: " + requestCode + "  resultCode: " + resultCode);
        // Every returning screen re-enables payment taps before its result is handled.
        isClickedPay = false;
        // 200 is the success screen started by paySuccessOut; returning from it ends this screen
        // with RESULT_OK.
        if (requestCode == 200) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 300) {
            //打印设置走的
            if (BluetoothPrinter.getInstance().isConnected()) {
                // Print settings returned. The payment is retried only if a Bluetooth printer is
                // now connected, and the password step runs again because isNeedPassword is
                // passed.
                LogUtils.f(" -----> trace call doPay  ");
                doPay(printsettingPaymentConfigBean, isNeedPassword, null);
            } else {
                hideLoading();
                ToastUtil.show("蓝牙打印机未连接");
            }
            printsettingPaymentConfigBean = null;
        } else if (requestCode == 1102) {
            // Card app results go to LuckPayFactory, with the real result code only for brands
            // that need it and -1 otherwise.
            if (PayTypeUtils.getInstance().isNeedResultCode()) {
                LuckPayFactory.getInstance().setPayResult(PaymentActivity.this, data, 1, resultCode);
            } else {
                LuckPayFactory.getInstance().setPayResult(PaymentActivity.this, data, 1, -1);
            }
        } else if (requestCode == 1000) {
            // The external payment app launched with request 1000 has returned.
            NewNakeApplication.getInstance().setShowNakeSplashState(2);
        } else if (requestCode == 1027) {
            hideLoading();
            LogUtils.d(String.valueOf(data));
            // Bank card app result: every extra is logged first.
            Bundle bundle = data != null ? data.getExtras() : null;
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
            // In this block an explicit cancel, or a reason of "用户取消", gives errorType 1, and
            // any other failure 0. Only RESULT_OK leaves errorType -1, which is the submit path
            // below.
            if (resultCode == RESULT_OK) {
                // The amount extra is only logged; the submitted amount is unionPayAmountTemp,
                // which was set before the card app was launched.
                String amountExtra = data.getStringExtra("amount");
                long amountInt = 0;
                try {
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
                terminalId = data.getStringExtra("terminalld");
                merchantId = data.getStringExtra("merchantld");
                merchantName = data.getStringExtra("merchantName");
                LogUtils.d(" resultCode = " + resultCode);
                // Falls back to oldOrderNumber when orderNumber is absent; the value becomes
                // bankOrderTrace.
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
                bankOrderTrace = orderNo;
                LogUtils.e(resultText);
            } else {
                if (resultCode == RESULT_CANCELED) {
                    errorType = 1;
                } else {
                    errorType = 0;
                }
                if (bundle != null) {
                    errorMsg = (String) bundle.get("reason");
                    if (errorMsg != null && errorMsg.equals("用户取消")) {
                        errorType = 1;
                    }
                }
            }
            LogUtils.d(" errorType: " + errorType);
            // A failure restores the printer notification flag and unlocks both panels.
            if (errorType != -1) {
                PrinterFactory.getInstance().chgNotifySatus(true);
                hideLoading();
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show(errorMsg);
                }
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
            } else {
                // Success reports the paid state against the trace, shows the waiting overlay and
                // submits as bank card 004.
                String outTradeNo = bankOrderTrace;
                //更新联迪订单状态
                String updateTime = formatter.format(new Date());
                NetClient.getInstance().updatePaySate(outTradeNo, updateTime, 1);
                resetFlowerStage(true, false, "", "");
                LogUtils.f(" start call  submitToServer  ");
                submitToServer(paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, outTradeNo, "004");
            }
        } else if (RESULT_OK != resultCode) {
            // Other screens returning without RESULT_OK are ignored, except that a cancelled scan
            // (203) hides the loading indicator.
            if (requestCode == 203) {
                hideLoading();
            }
            return;
        } else {
            switch (requestCode) {
                case 201:
                    if (data != null) {
                        // The staff result replaces both lists. Names are joined with commas, for
                        // example two people "A" and "B" show "A,B".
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
                        // The coupon total is recomputed from scratch; the result extra
                        // calculateResult carries the server-priced amounts.
                        couponAmount = 0;
                        tempSelectCouponAmount = 0;
                        hasDiscountCoupon = false;
                        for (ChooseCouponBean couponBean : couponList) {
                            //累计现金券面额，并标记是否有折扣券
                            if (couponBean.getCategory() == 1) {
                                tempSelectCouponAmount = CommonUtils.doubleSum(tempSelectCouponAmount, couponBean.getQuota());
                            }
                            if (couponBean.getCategory() == 2) {
                                hasDiscountCoupon = true;
                            }
                        }
                        if (consumeType == 7) {
                            // The coupon total comes from the priced order, capped at the payable
                            // and floored at 0. Each chosen coupon takes its priced share by
                            // matching conponSendId to its id.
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
                                if (currentGunBean != null) {
                                    List<CalculateCouponBean.DetailsBean> detailsBeans = calculateCouponBean.getDetails();
                                    if (detailsBeans != null && detailsBeans.size() > 0) {
                                        // Every detail line overwrites the gun's coupon share, so
                                        // the value of the last line stays.
                                        for (CalculateCouponBean.DetailsBean detailsBean : detailsBeans) {
                                            currentGunBean.setCouponAmount(detailsBean.getCouponAmount());
                                        }
                                    }
                                }
                            } else {
                                // Without a priced result, the gun gets no coupon share and
                                // couponAmount stays 0.
                                if (currentGunBean != null) {
                                    currentGunBean.setCouponAmount(0.0);
                                }
                            }
                            TvPreferentialAmount.setText(CommonUtils.showDouble(couponAmount, true));//显示优惠券使用信息
                            // After coupons, the order is rounded again, the deposit is re-split
                            // and the slots are refilled, in that order because each step reads
                            // the result of the one before.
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
                                            // Goods lines get their priced coupon share by GID,
                                            // the id assigned in onCreate.
                                            String GID = detailsBean.getGID();
                                            for (ShowGoodsBean showGoodsBean : goodsList) {
                                                if (GID.equals(showGoodsBean.getGID())) {
                                                    showGoodsBean.setCouponAmount(detailsBean.getCouponAmount());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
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
                        // Scan result: a code rejected by linePaycodePass stops here.
                        if (!GeneralUtils.linePaycodePass(flowerStageSelect, code)) {
                            return;
                        }
                        showLoading();
                        // A one-element array, so the anonymous callback can change it.
                        // payCheckNow shows the cancelable wait overlay only on its first call.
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
                                // The overlay keeps orderNumber, so confirming the cancel sends
                                // CancelPay for this order.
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
                        // The month count is sent only for instalment payments.
                        if (flowerStageSelect) {
                            fenqiS = currentFenqi;
                        }
                        // Order parameters are built from the values stashed by doThirdpartyPay,
                        // with the scanned code as trade number, and posted together with the
                        // order type.
                        Map<String, String> orderParams = getParamBeforePay(thirdpartyPaymentConfigBean, onLinePayAmount, thirdpartyPassword, code, false);
                        payUtil.createTempOrderAndPayNow("" + getOrderType(), GeneralUtils.getGsonUtil().toJson(orderParams), fenqiS, code,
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

        // Truncates toward zero rather than rounding: unit 1 turns 12.37 into 12.3, unit 2 turns
        // it into 12, and unit 3 turns 127.5 into 120.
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
        // Works out the reduction from the active box. Ratio mode uses base × (1 - ratio).
        // Reduction mode uses base minus the typed final amount when the final amount is the
        // source, and the reduction box otherwise.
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
        // The final amount is floored at 0 and then zero-erased.
        if (finaTotalMoney < 0) {
            finaTotalMoney = 0.0;
        }
        //计算零头
        finaTotalMoney = getZeroResult(isZeroPay, finaTotalMoney);
        // Writes only the other side: the reduction when the final amount was typed (for example,
        // base 90 and 70 typed writes 20.00), otherwise the final amount.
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
        rv.setLayoutManager(new GridLayoutManager(mContext, columns));
        rv.setAdapter(adapter);
    }

    /**
     * Checks the member password on the server. On success it is kept in memberPassword, and doPay
     * runs again with isEventClicked false, so the password step is skipped.
     */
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
        // Daughter cards are checked against their own id.
        if (memberInfo.getIsDaughterCard() == 1) {  // 子卡消费
            map.put("DaughterID", memberInfo.getDaughterID());
        }
        NetClient.postJsonAsyn("CheckMemberPwd", map, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
            @Override
            public void onSuccess(int statusCode, BaseResult<String, String, String> response) {
                hideLoading();
                memberPassword = password;
                if (inputDialog != null && inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                doPay(paymentConfigBean, false, password);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                hideLoading();
                ToastUtil.show(errorMsg);
            }
        });

    }

    /**
     * First payment step, for a tap (method given) or the confirm button (null). It validates
     * staff, amounts and balances, may detour to print settings or a password, and finally calls
     * payNow, either directly or after the deposit dialog.
     */
    private void doPay(PaymentConfigBean paymentConfigBean, boolean isEventClicked, final String password) {
        LogUtils.f(" ------------------> test times  ");
        try {
            // With mandatory staff, every order kind except 104 needs at least one staff member.
            // Exceptions from the settings chain are swallowed, and the check is then skipped.
            if (NewNakeApplication.getInstance().getLoginInfo().getSysArguments().getIsConsumeMandatoryStaff() == 1) {
                if (consumeType != 104 && (toServiceStaff == null || toServiceStaff.size() == 0)) {
                    ToastUtil.show("请选择提成员工");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared at the start of every attempt; payNow sets it again for bank payments.
        paymentConfigBeanTemp = null;
        final String balancePayCode = "002";
        final String bankCardPayCode = "004";     //银行卡支付 -----  ID: 004
        final String pointsPayCode = "003";
        final String scanPayCode = "005";
        final String petrolPayCode = "006";
        final String dieselPayCode = "007";
        final String naturalGasPayCode = "008";
        final String huabeiInstalmentPayCode = "021";
        double payMoney;// 当前支付金额
        if (paymentConfigBean != null) {
            // A single method pays the whole payable, for example 100 - (0.3 + 10 + 20) = 69.7,
            // whatever any split slot holds.
            payMoney = CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(sysMPrecisionRange, CommonUtils.doubleSum(couponAmount, advanceChargeAmountNeed)), 2);
            String payCode = paymentConfigBean.getCode();
            LogUtils.f("  payCode: " + payCode);

            // Scan pay and Huabei instalments put the whole amount on scanPayAmount. payNow starts a
            // scan only if onlinePaySelect or flowerStageSelect is set.
            if (payCode.equals(scanPayCode)) {
                scanPayAmount = payMoney;
                bankUnionPaySelect = false;
            } else if (payCode.equals(huabeiInstalmentPayCode)) {
                scanPayAmount = payMoney;
                bankUnionPaySelect = false;
            } else if (payCode.equals(balancePayCode) || payCode.equals(petrolPayCode) || payCode.equals(dieselPayCode) || payCode.equals(naturalGasPayCode)) {
                // Balance and oil accounts must cover the payable; judgeBalanceAndOilPay shows the
                // reason when they do not.
                if (!judgeBalanceAndOilPay(payCode)) {
                    hideLoading();
                    bankUnionPaySelect = false;
                    return;
                }
                bankUnionPaySelect = false;
            } else if (payCode.equals(pointsPayCode)) {
                // 判断支付金额是否大于会员积分可抵扣金额
                BigDecimal bigDecimal = BigDecimal.valueOf(pointCashPrecent * memberInfo.getPoint());
                // Points must cover the payable at the rounded-down rate; for example, 25 points
                // at 0.5 cover at most 12.50.
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                if (payMoney > bigDecimal.doubleValue()) {
                    hideLoading();
                    ToastUtil.show("待收款金额大于会员积分可抵扣金额，无法支付");
                    return;
                }
                bankUnionPaySelect = false;
            } else if (payCode.equals(bankCardPayCode)) {  // 银联
                // Bank card takes the bank path in payNow only where union pay is supported.
                if (GeneralUtils.supportUnionPay()) {   // 支持银联支付  ------> 在 payNow( ) 中发起
                    bankUnionPaySelect = true;
                    unionPayAmount = payMoney;
                }
            } else {
                bankUnionPaySelect = false;
                LogUtils.e(" 未处理的支付类型 !" + payCode);
            }
        } else {  // 多种支付方式
            // Split payment: the remainder must be exactly 0 cents. For example, 0.004 rounds to 0
            // and passes, 0.01 is refused as unpaid, and -0.01 means overpayment.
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

                if (payCode.equals(balancePayCode) || payCode.equals(petrolPayCode) || payCode.equals(dieselPayCode) || payCode.equals(naturalGasPayCode)) {
                    if (!judgeBalanceAndOilPay(payCode)) {
                        hideLoading();
                        return;
                    }
                }
            }
            // payMoney stays 0 because getParamBeforePay reads the split amounts from the slots.
            payMoney = 0;
        }
        // Ticket printing needs a built-in or connected Bluetooth printer. Otherwise print
        // settings open (request 300), and the method is kept for the retry.
        if (STicketPrinting.isChecked() && !PrinterFactory.deviceHasPrinter() && !BluetoothPrinter.getInstance().isConnected()) {   // 打开了 小票打印 ---> 提示连接打印机
            Intent intent = new Intent();
            intent.setClass(this, PrintingSettingsActivity.class);
            startActivityForResult(intent, 300);
            printsettingPaymentConfigBean = paymentConfigBean;
            return;
        }

        if (isEventClicked) {
            // Cleared so each attempt verifies afresh; verifyPassword sets it again.
            memberPassword = null; // 密码只验证一次
            if (paymentConfigBean != null) {
                // A single method needs a password only with counting goods or a member-account
                // method, and only when there is a member.
                boolean hasCom = hasChargeCountGoods;
                if (!hasCom) {
                    String s = paymentConfigBean.getCode();
                    if (s.equals("002") || s.equals("006") || s.equals("007") || s.equals("008") || s.equals("003")) {
                        hasCom = true;
                    }
                }
                boolean isNeedCheckPassword = hasCom && memberInfo != null;
                if (isNeedCheckPassword) {
                    // A daughter-card purchase needs one when the card's password switch is on; a
                    // card that is not a daughter card needs one whenever it has a password.
                    if (isDaughterConsume && memberInfo.getIsOpenPwd() == 1) {
                        isNeedCheckPassword = true;
                    } else {
                        isNeedCheckPassword = false;
                    }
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
                    // Password input is masked and limited to 20 characters.
                    etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                    RoundTextView rttCancel = window.findViewById(R.id.cancel);
                    RoundTextView rttOk = window.findViewById(R.id.ok);

                    // Ok with an empty box only repeats the hint. Otherwise the password goes to
                    // verifyPassword, which closes the dialog and resumes doPay on success.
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

                    // The payment waits for the dialog.
                    return;
                }
            } else if (RlPassword.getVisibility() == View.VISIBLE) {        // 大单支付密码
                // Split payment with the order password row shown: that password is verified, and
                // doPay resumes with it.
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

        // When a deposit leaves money to return, the payment is parked in the yfk fields and the
        // deposit dialog opens; the observer calls payNow later.
        if (Constant.hasAdvancepaymentSoft && advanceRebackAmount > 0) {//利用预支款支付
            yfkPayAmount = payMoney;
            yfkPaymentConfig = paymentConfigBean;
            yfkPassWord = password;
            yfkRebackNow();
        } else {
            payNow(payMoney, paymentConfigBean, password);
        }
    }

    /**
     * Chooses the route: bank card through the device flow, camera scan for scan or instalment, or
     * a direct submit.
     */
    private void payNow(double payMoney, PaymentConfigBean paymentConfigBean, String password) {
        LogUtils.f("  n  bankUnionPaySelect:  " + bankUnionPaySelect);
        LogUtils.f("  n  unionPayAmount:  " + unionPayAmount);
        if (bankUnionPaySelect) {
            // The bank path runs only for a positive amount in cents; 0.004, for example, rounds
            // to 0 and falls through to the later checks.
            long payAmountLong = Math.round(unionPayAmount * 100);
            if (payAmountLong > 0) {
                LogUtils.f("  n  payAmountLong:  " + payAmountLong);
                showLoading();
                LogUtils.f("PayTypeUtils.getInstance().isNeedBankPay():" + PayTypeUtils.getInstance().isNeedBankPay());
                if (PayTypeUtils.getInstance().isNeedBankPay()) {
                    LogUtils.f("PayTypeUtils.getInstance().isNeedPayCallBack():" + PayTypeUtils.getInstance().isNeedPayCallBack());
                    // Devices with a pay callback stash the method and amount, because the card
                    // result arrives later in payInterfaceCallBack.
                    if (PayTypeUtils.getInstance().isNeedPayCallBack()) {
                        // 流程：需要签到就先签到；再判断打印机是否打印完毕，打印完毕才发起本次支付
                        unionPayAmountTemp = unionPayAmount;
                        this.paymentConfigBeanTemp = paymentConfigBean;
                        long lastSignTime = CacheManager.getInstance().getLong("SigninTime");
                        // Minutes since the last sign-in. At 23 × 60 + 50 = 1430 minutes or more,
                        // a new sign-in is requested through action 3 before paying.
                        long timeDifference = (System.currentTimeMillis() - lastSignTime) / 60000;
                        String timeText = "相差时间为:" + timeDifference + "分钟";
                        LogUtils.d(timeText);

                        LogUtils.f("PayTypeUtils.getInstance().isNeedPayActive():" + PayTypeUtils.getInstance().isNeedPayActive());
                        if (PayTypeUtils.getInstance().isNeedPayActive() && timeDifference >= 23 * 60 + 50) {
                            LogUtils.f("开始签到");
                            showLoading();
                            LuckPayFactory.getInstance().doAction(3, this, 1102, null, null, null, null);
                            return;
                        }
                        String deviceSN = NewNakeApplication.getInstance().getDeviceSN();
                        LogUtils.f("PayTypeUtils.getInstance().isNeedPaySign():" + PayTypeUtils.getInstance().isNeedPaySign());
                        // Devices that sign need the SN first. Action 4 is requested, and the
                        // actionType 4 branch of payInterfaceCallBack calls createBankPreOrder
                        // with the SN.
                        if (PayTypeUtils.getInstance().isNeedPaySign()) {
                            showLoading();
                            LuckPayFactory.getInstance().doAction(4, null, 1102, null, null, null, null);
                            return;
                        }
                        // A card payment waits while the printer is busy. A notification less than
                        // 7000 ms old with the notify flag on, or print data less than 6000 ms
                        // old, stops it with a toast.
                        long inertTime = PrinterFactory.getInstance().getInertTime();
                        long printDataTime = PrinterFactory.getInstance().getPrintDataTime();
                        boolean notifyStatus = PrinterFactory.getInstance().getNotifyStatus();
                        long nowTime = System.currentTimeMillis();
                        if (inertTime != 0 && notifyStatus && (nowTime - inertTime) < 7 * 1000) {
                            LogUtils.f("  is printing  ..... ? ");
                            ToastUtil.show("打印中,请稍等....");
                            return;
                        }
                        if (printDataTime != 0 && (nowTime - printDataTime) < 6 * 1000) {
                            LogUtils.f("  is printing  ..... ? ");
                            ToastUtil.show("打印中,请稍等....");
                            return;
                        }
                        // Printer notifications are held off during the card flow; the card
                        // failure handlers turn them back on.
                        PrinterFactory.getInstance().chgNotifySatus(false);

                        createBankPreOrder(this.paymentConfigBeanTemp, unionPayAmountTemp, memberPassword, deviceSN, null);
                        return;
                    } else {
                        LogUtils.d(" not process  ....");
                    }
                }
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
                    long pay = Math.round(unionPayAmount * 100);
                    LogUtils.v(" 支付金额  " + pay);
                    String outTradeNo = OrderCodeFactory.getOrderCode(pay);
                    unionPayAmountTemp = unionPayAmount;
                    this.paymentConfigBeanTemp = paymentConfigBean;
                    consumePay("00", pay, outTradeNo);
                    return;
                }
            }
        }
        // When no scan or instalment is selected, or there is nothing left to scan (0 cents), the
        // order is submitted directly, with overlays locking both panels.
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

    private void doThirdpartyPay(PaymentConfigBean bean, double amount, String pwd, String outTradeNo) {
        // Camera permission is requested first; if it is denied, nothing happens and no flag
        // changes.
        PermissionsAssemblyUtils.getInstance().requestPermissions(this, "申请授权相机权限，用于扫描付款码快速收款", granted -> {

            if (granted) {
                onLinePayAmount = amount;
                thirdpartyPassword = pwd;
                thirdpartyOrderID = outTradeNo;
                thirdpartyPaymentConfigBean = bean;
                // Payment taps stay blocked until the scan screen returns and onActivityResult
                // clears the flag.
                isClickedPay = true;
                LogUtils.f("  start scan code pay  ui");
                startActivityForResult(new Intent(PaymentActivity.this, VoucherScanActivity.class), 203);
            }
        }, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Server order type by order kind: 0 → 1, 1 → 2 (or 22 with the restaurant module), 2 → 11, 3
     * → 12, 7 → 10, 104 → 22 or the intent's dinnerConsumeType, and 0 for any other kind.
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
     * cleanLocaleOnly only forgets the stashed scan payment. Otherwise, for a non-empty trade
     * number, it forgets it too and asks the server to delete the temporary order.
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
                        hideLoading();
                        NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), "DeleteOrderTemp", params, null, statusCode, errorMsg);
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        }
    }

    /**
     * 预下单
     */
    private void createBankPreOrder(final PaymentConfigBean paymentConfig, final double totalAmount, final String memo, final String authCode,final String terminalSn) {
        // Creates the server-side pre-order for a card payment and, when it is accepted, starts
        // the card app. memo carries the member password into the order parameters, and authCode
        // is the device SN.
        vPayoneunable.setVisibility(View.VISIBLE);
        vPayunionunable.setVisibility(View.VISIBLE);
        final int paramType = getOrderType();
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
        // Parameters are packed by createBankPayReqContent, which also creates the terminal trace
        // that is kept as bankOrderTrace.
        final BankPayReqContent payReqContent = createBankPayReqContent(paramType, 1, totalAmount, orderData, authCode, null);
        String payData = null;
        if (payReqContent != null) {
            payData = mgson.toJson(payReqContent);
        }
        LogUtils.f(" payData: "+payData);
        showLoading();
        NetClient.HttpBankPrePay(null, payData, new NetClient.ResultCallback<HttpPayRes>() {
            @Override
            public void onSuccess(int code, HttpPayRes res) {
                LogUtils.d("  成功了 ");
                String trade_no = null;
                // Accepted only with return code 01 and result 01 (paid) or 03 (waiting), plus a
                // trade number. A result of 02 or anything else is a failure reported with the
                // server message.
                boolean isCanDeal = false;
                if (res != null) {
                    String returnCode = res.getReturn_code();
                    LogUtils.f("  =================>  returnCode: "+returnCode);
                    if (returnCode != null && returnCode.equals("01")) {
                        String resultCode = res.getResult_code();
                        LogUtils.f("  =================>  resultCode: "+resultCode);
                        if (resultCode != null) {
                            if (resultCode.equals("01")) {//支付成功
                                trade_no = res.getOut_trade_no();
                                if (trade_no != null)
                                    isCanDeal = true;
                            } else if (resultCode.equals("02")) {//支付异常
                            } else if (resultCode.equals("03")) {//支付等待
                                trade_no = res.getOut_trade_no();
                                LogUtils.f("  =================>  trade_no: "+trade_no);
                                if (trade_no != null)
                                    isCanDeal = true;
                            }
                        }
                    }
                } else {
                    LogUtils.f("==================================> failed ");
                }
                // Panels are unlocked before either outcome is handled.
                vPayoneunable.setVisibility(View.GONE);
                vPayunionunable.setVisibility(View.GONE);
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
                        // The trace is saved before the card app starts, because the success
                        // callback reports state and submits with it.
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
                // isClickedPay is cleared so another method can be tried.
                isClickedPay = false;
                NetClient.uploadLog(NewNakeApplication.getInstance().getLoginInfo().getCompCode(), "https://pay.payservice.example/api/Pay/BankPrePay", null, null, code, msg);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Polls QueryPay for a trade: 01/01 means success, 01/03 waiting, and anything else failure.
     * Waiting schedules another poll with tryCount + 1.
     */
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
                // More than 30 polls end as failure, so with 2000 ms between posts the wait lasts
                // roughly a minute or more.
                if (tryCount > 30) {//超过查询次数按失败处理
                    error = -1;
                }
                switch (error) {
                    case 0:
                        // Still waiting: schedule another query with the count raised by one, in a
                        // new callback that carries it.
                        queryPay = null;
                        doThirdpartyPayQuery(paymentConfig, totalAmount, memo, tradeNo, payType, tryCount + 1);
                        break;
                    case 1:
                        LogUtils.w(" 查询成功了 ");
                        if (delayQuery != null) {
                            delayQuery.removeCallbacks(query);
                        }
                        // Success stops polling, forgets the stashed scan payment and submits.
                        queryPay = null;
                        deleteTempOrder(true, null);
                        submitToServer(paymentConfig, totalAmount, memo, tradeNo, payType);
                        break;
                    // Failure stops polling, logs the exchange and shows the server message or a
                    // default text.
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
            // null, so an existing callback keeps the arguments it captured first; a query that
            // is still waiting clears it first, so the next one carries its raised count.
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
        // Stored before getParamBeforePay runs, because it reads this value to label a scan item.
        thirdPayType = payType;
        // Blocks further taps until the server answers.
        isClickedPay = true;
        String theUrl = "";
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
                // Table orders use the restaurant endpoint only when dinnerConsumeNow is set.
                if (dinnerConsumeNow){
                    theUrl = "RestaurantGoodsConsume";
                } else {
                    theUrl = "GoodsConsume";
                }
                break;
        }
        final String serverUrl = theUrl;
        final Map<String, String> saveparam = getParamBeforePay(paymentConfig, totalAmount, memo, tradeNo, true);
        if (consumeType == 2 || consumeType == 7 || onlinePaySelect || flowerStageSelect || bankUnionPaySelect) {
            LogUtils.f("serverUrl: "+serverUrl);
            LogUtils.f("req param:" + saveparam.toString());
        }
        // The payment overlay already shows waiting, so the loading indicator is used only while
        // the overlay is hidden.
        if (flFlowerstage.getVisibility() != View.VISIBLE) {
            showLoading();
        }
        NetClient.postJsonAsyn(serverUrl, saveparam, new NetClient.ResultCallback<BaseResult<PrintBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<PrintBean, String, String> result) {
                hideLoading();
                // Removes any locally cached order with this trade number.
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
                // Failure codes from 9001 to 9099 keep requestId, so a retry sends the same id;
                // any other failure gets a new one.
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

    /**
     * Unlocks the page, announces and prints when configured, and opens the result screen; the
     * return of request 200 finishes this screen.
     */
    private void paySuccessOut(PrintBean printBean) {
        LogUtils.f("paySuccessOut");
        vPayoneunable.setVisibility(View.GONE);
        vPayunionunable.setVisibility(View.GONE);
        resetFlowerStage(false, false, "", "");
        if (printBean != null) {
            // Voice only for quick, goods and oil orders.
            if (consumeType == 7 || consumeType == 0 || consumeType == 1) {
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
        // Recharge and count top-up pass the member on to the result screen.
        if (consumeType == 2 || consumeType == 3) {//充值、充次
            mIntent.putExtra("member", memberInfo);
        }
        // Amount shown on the result screen: the payable minus coupon and precision, with the
        // deposit share not subtracted; for example 100 - 10 - 0.3 = 89.7.
        mIntent.putExtra("payAmount", CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(couponAmount, sysMPrecisionRange), 2));
        if (printBean != null) {
            mIntent.putExtra("order_data", printBean);
        }
        mIntent.setClass(this, SuccessfulRegisterActivity.class);
        PaymentActivity.this.startActivityForResult(mIntent, 200);
    }

    /**
     * Unlocks the panels and hides the overlay after a failed payment.
     */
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
        // Negative amounts count as 0, and a zero amount adds no main item.
        if (payAmount <= 0) {
            payAmount = 0;
        }
        boolean canAdd = true, canAddGiven = false;
        String code = payWayData.getCode();
        String content = "";
        if (code.equals("001")) {//现金支付
            // In a split, cash is recorded without its change; for example, 50 given with 10
            // change records 40. Nothing is recorded when that leaves 0 cents.
            if (cashChange) {
                payAmount -= change;
                if ((Math.round(payAmount * 100)) <= 0) {
                    return;
                }
            }
        } else if (code.equals("002")) {//账户支付，赠送账户可用时拆分
            if (hasGivenAccount && givenAccountCanuseAmount > 0) {
                // Gift first: the gift share is used up to the amount. For example, paying 50 with
                // 12 of gift gives 011 of 12 and 002 of 38; paying 10 gives only 011 of 10.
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
                    // Main first: the limit is computed with the gift share set to 0 for the call,
                    // so only the main balance counts, and any excess goes to the gift item. For
                    // example, a main balance of 40 and 50 to pay gives 002 of 40 and 011 of 10.
                    double tempCanGiven = givenAccountCanuseAmount;
                    givenAccountCanuseAmount = 0;
                    double maxHighCurrentcharge = getVipCanuseBalanceMax();
                    givenAccountCanuseAmount = tempCanGiven;
                    if (payAmount > maxHighCurrentcharge) {
                        giveAmount = CommonUtils.doubleMinus(payAmount, maxHighCurrentcharge, 2);
                        payAmount = maxHighCurrentcharge;
                        canAddGiven = true;
                    }
                }
            }
        } else if (code.equals("003")) {//积分
            if (pointCashPrecent > 0){
                // Content records the points used: the amount divided by the rate, rounded down.
                // For example, 12.5 at 0.5 records 25.00.
                double payPoint = payAmount / pointCashPrecent;
                payPoint = BigDecimal.valueOf(payPoint).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                content = String.format("%.2f", payPoint);
            }
        } else if (code.equals("005") || code.equals("021") || code.equals("004")) {
            // Bank, scan and instalment items carry the trade number as content.
            if (!TextUtils.isEmpty(addNewonDefault)) {
                content = addNewonDefault;
            }
        }

        if (canAdd && payAmount > 0) {
            PaymentsBean payment1 = new PaymentsBean();
            payment1.setPaymentCode(code);
            // A scan item in a real submission takes the stored payment code, or 010 when none is
            // stored.
            if (code.equals("005") && isOnlinePay) {
                if (TextUtils.isEmpty(thirdPayType)) {
                    payment1.setPaymentCode("010");
                } else {
                    payment1.setPaymentCode(thirdPayType);
                }
            }
            // Formatted with Locale.ROOT so the decimal separator is always a dot and
            // Double.valueOf can parse it.
            payment1.setPayAmount(Double.valueOf(String.format(Locale.ROOT, "%.2f", payAmount)));
            payment1.setPayContent(content);
            paymentItems.add(payment1);
        }
        if (canAddGiven) {
            PaymentsBean payment2 = new PaymentsBean();
            payment2.setPaymentCode("011");
            payment2.setPayAmount(Double.valueOf(String.format(Locale.ROOT, "%.2f", giveAmount)));
            payment2.setPayContent(content);
            paymentItems.add(payment2);
        }
        // A Deposit item for the used deposit is appended by this call whenever that amount is
        // positive.
        if (Constant.hasAdvancepaymentSoft && advanceChargeAmountNeed > 0) {
            PaymentsBean payment3 = new PaymentsBean();
            payment3.setPaymentCode("Deposit");
            payment3.setPayAmount(advanceChargeAmountNeed);
            payment3.setPayContent("0");
            paymentItems.add(payment3);
        }
    }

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
        // Order and detail JSON depend on the order kind. Recharge builds its own order bean; the
        // other kinds use getDillOrder(false).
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
                // RegressionDepositList is "[]" unless the deposit dialog produced a list.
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
                // Oil orders send the intent's given-items list (or "[]" when absent) and the
                // plate number when present.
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
                // RealMoney is the paid amount plus the bonus, rounded half-up, for example 100 +
                // 20 = 120.00.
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
                    // A table order paid now sends its difference from the cached earlier lines as
                    // OperateDetails, or the full details when nothing was cached.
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
        // One tapped method records payTotal with the trade number as content. A split records
        // each slot's amount in slot order, with cash change removed.
        if (paymentConfig != null) {
            getPaymentDetail(paymentConfig, paySetList, payTotal, false, tempOrderId, state);
        } else {
            boolean isFirst = true;
            for (PaymentConfigBean paymentIter : selectedPayment) {
                EditText paymentEdt = isFirst ? EtFirstPay : EtSecondPay;
                String payment_money = paymentEdt.getText().toString();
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

        if (paySetList.size() > 0) {
            String paySetJson = mgson.toJson(paySetList);
            params.put("Payments", paySetJson);
        } else {
            params.put("Payments", "[]");
        }

        if (toServiceStaff != null && toServiceStaff.size() > 0) {
            params.put("Staffs", new Gson().toJson(toServiceStaff));
        }

        // Activities are written by hand, and the format strings put backslash-escaped quotes into
        // the text, for example [{\"ActivityId\":\"A1\"}] for a recharge.
        String activityJson = "[";
        if (activityList != null && activityList.size() > 0) {
            boolean isFirst = false;
            for (ActivityBean activityIter : activityList) {
                if (!isFirst) {
                    isFirst = true;
                } else {
                    activityJson += ",";
                }

                if (consumeType == 2) {
                    activityJson += String.format("{\\\"ActivityId\\\":\\\"%s\\\"}", activityIter.getId());
                } else {
                    activityJson += String.format("{\\\"ActId\\\":\\\"%s\\\",\\\"ActName\\\":\\\"%s\\\",\\\"ActivityAmount\\\":%.2f}", activityIter.getId(), activityIter.getActName(), Double.valueOf(activityIter.getRealReduceAmount()));
                }
            }
        }
        activityJson += "]";
        // Recharge uses the key Activitys with ids only; other kinds use Activities with id, name
        // and amount.
        if (consumeType == 2) {
            params.put("Activitys", activityJson);
        } else {
            params.put("Activities", activityJson);
        }

        /** 优惠券信息--------------------------------------------------------------------------**/
        String couponJson = "[";
        // Coupons follow the same hand-built, escaped format under the key Conpons.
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
        // Builds the order parameters and sets bankUnionPaySelect from the method. For a bank card
        // where union pay is supported, it uploads a request with the amount in cents and the
        // GZIP-compressed order data.
        int lastOrderType = getOrderType();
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
            // Amount in cents after half-up rounding; for example, 12.345 becomes 12.35 and then
            // 1235.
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

            mPayReqContent.setOrderInfo(GZIPUtil.compress(tempJson));

            NetClient.getInstance().uploadBlankReqData(mPayReqContent);
        } else {
            LogUtils.i(" 当前没有银行卡支付 ");
        }
    }

    private String getDillOrder(boolean isOtherPay) {
        // Order JSON for a submission or for the coupon screen; recharge has no order bean and
        // yields "{}".
        ConsumeOrderBean consumeOrderBean = null;
        switch (consumeType) {
            case 3:
                consumeOrderBean = new ConsumeOrderBean();
                consumeOrderBean.setShopID(NewNakeApplication.getInstance().getLoginInfo().getMShopID());
                // Count top-ups send the shop and the total quantity of all lines.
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
        if (consumeOrderBean != null) {
            consumeOrderBean.setIsResting(1);
            consumeOrderBean.setSource(3);
            //*****************************************设置通用参数**************************/
            consumeOrderBean.setTotalPoint(getConsumePoint);
            consumeOrderBean.setTotalMoney(consumeTotalMoney);
            consumeOrderBean.setDiscountMoney(oilTotalMoney);
            consumeOrderBean.setActivityAmount(activityAmount);
            // For the coupon screen (isOtherPay), the zero amount leaves out the precision
            // shaving; a real submission adds it.
            if (isOtherPay){
                consumeOrderBean.setZeroAmount(zeroAmount);
            }else {
                consumeOrderBean.setZeroAmount(CommonUtils.doubleSum(zeroAmount,sysMPrecisionRange,2));
            }
            consumeOrderBean.setSingleAmount(singleAmount);
            consumeOrderBean.setCouponAmount(couponAmount);
            consumeOrderBean.setRemark(TvRemarks.getText().toString());
            if (memberInfo != null) {
                consumeOrderBean.setMemID(memberInfo.getId());
            }
            // The bill code is sent only when product-package booking is off.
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
        // Launches an external payment app by intent action with the amount in cents and a new
        // order code, and keeps that code in tempOrderId. Request 1000 marks the app's return.
        LogUtils.d(" unionPayAmount:  " + unionPayAmount + "    paymentType:  " + paymentType);
        /** 测试调用api **/
        LogUtils.v("  测试一下 " + "sunmi.payment.L3");
        Intent intent = new Intent("sunmi.payment.L3");
        intent.putExtra("transType", 0);
        intent.putExtra("paymentType", paymentType);

        BigDecimal mFeeMul100 = new BigDecimal("100");
        BigDecimal unionPayBD = BigDecimal.valueOf(unionPayAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
        long lastresult = unionPayBD.multiply(mFeeMul100).longValue();
        LogUtils.v(" lastresult: " + lastresult);
        try {
            intent.putExtra("amount", lastresult);
        } catch (Exception e) {
            ToastUtil.show("消费金额填写错误");
            return;
        }

        String tempOrderId = OrderCodeFactory.getOrderCode(lastresult);
        LogUtils.v(" 当前生成的订单号: " + tempOrderId);
        intent.putExtra("transId", tempOrderId);
        //传入应用包名（自己的）
        intent.putExtra("appId", getPackageName());
        this.tempOrderId = tempOrderId;
        // The app starts only when some activity resolves the intent; otherwise a toast says it is
        // missing.
        if (isIntentExisting(intent, this)) {
            vPayoneunable.setVisibility(View.VISIBLE);
            vPayunionunable.setVisibility(View.VISIBLE);
            saveOrderTempLocal(paymentConfigBeanTemp, unionPayAmount, 1, tempOrderId, true);
            startActivityForResult(intent, 1000);
            NewNakeApplication.getInstance().setShowNakeSplashState(1);
        } else {
            ToastUtil.show("此机器上没有安装L3应用");
        }
    }

    /** 获取第三方支付连接 L3 -------------------------------------------------------------------------------------------------------------------------- **/

    /** 开始第三方刷卡情况  ----------------------------------------------------------------------------------------------------------------------------- **/

    private void starPosPay(double unionPayAmount, String mCode, String procCode) {
        // Starts a card app by explicit component, with a bundle holding message type 0200, the
        // pay type, the processing codes, the amount with two decimals, a new order number and a
        // time stamp.
        String packpageName = "com.newland.caishen";//第三方应用包名
        String activityName = packpageName + ".ui.activity.MainActivity";//调用插件启动的第一个界面
        try {
            vPayoneunable.setVisibility(View.VISIBLE);
            vPayunionunable.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String time_stamp = sdf.format(new Date());
            //转换精度
            BigDecimal mFeeMul100 = new BigDecimal("100");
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
            startActivityForResult(intent, 1);

        } catch (ActivityNotFoundException e) {//没安装应用
            vPayoneunable.setVisibility(View.GONE);
            vPayunionunable.setVisibility(View.GONE);
            ToastUtil.show("此机器上没有安装刷卡应用");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 开始第三方刷卡情况  ---------------------------------------------------------------------------------------------------------------------------- **/

    public boolean isIntentExisting(Intent intent, Context context) {
        // True when at least one activity matches the intent with the default category.
        List list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    private void consumePay(String appType, Long lastresult, String trans_id) {
        // Builds a payment request for PaymentService with transaction type 00, the amount in
        // cents and the trade id, with display, print and voice options on.
        Request request = new Request();
        request.appType = appType;
        request.transType = "00";
        request.amount = lastresult;
        request.appId = getPackageName();
        request.orderId = trans_id;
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

    protected void callPayment(String strPaymentData, String orderString) {
        LogUtils.i("yiuhet", "callPayment：" + strPaymentData);
        // Empty data is refused. Otherwise the data and order id are kept so onReceive can clear
        // them on success, and a failed call re-initialises the service.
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
                PaymentService.getInstance().init(getApplication());
            }

            @Override
            public void callSuccess() {
                LogUtils.i("yiuhet", "callSuccess");
            }
        });
    }

    private String getSN() {
        // On API 26 and later, Build.getSerial() replaces the deprecated Build.SERIAL value.
        String serial = android.os.Build.SERIAL;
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
        // The slot whose label names the balance or an oil account supplies the amount. When both
        // slots match, the second wins; 0 means there is no such slot.
        if (isBalance) {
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
        // Usable balance, then capped for daughter cards by the remaining quota (when limited) and
        // by a positive single limit. For example, 112 with a quota of 80 gives 80, and a single
        // limit of 50 then gives 50.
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
        // Starts from the oil account for code 006, 007 or 008 (0 for any other code) and applies
        // the same daughter-card caps.
        double banlanceMax = 0;
        if (memberInfo != null) {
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
        // Without a member, no balance can pay.
        if (memberInfo == null) {
            return false;
        }
        // Split mode checks the slot amounts; a single tap checks the whole payable less coupons.
        if (stateUnion) {
            vipBanlance = getBanlanceInput(true);
            oilBanlance = getBanlanceInput(false);
        } else {
            if (productType.equals("002")) vipBanlance = consumeDiscountMoney - couponAmount;
            else oilBanlance = consumeDiscountMoney - couponAmount;
        }
        vipCanuseOrOilCanuse = productType.equals("006") ? memberInfo.getPetrolMoney() : vipCanuseOrOilCanuse;
        vipCanuseOrOilCanuse = productType.equals("007") ? memberInfo.getDieselOilMoney() : vipCanuseOrOilCanuse;
        vipCanuseOrOilCanuse = productType.equals("008") ? memberInfo.getNaturalGasMoney() : vipCanuseOrOilCanuse;
        //判断会员卡余额与油品支持方式
        if (productType.equals("002")) {
            // The balance includes the gift share usable on this order.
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
                    // For a limited daughter card whose quota exceeds the account balance, the
                    // balance is the binding limit.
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
                // The combined balance and oil amount must fit the quota. For example, 90 against
                // a quota of 80 fails even though a balance of 112 would cover it.
                if ((vipBanlance + oilBanlance) > memberInfo.getSurplusQuota()) {
                    ToastUtil.show("该子卡可用额度不足");
                    return false;
                }
            }
            //大于0才有单笔限额
            if (memberInfo.getSingleQuota() > 0) {
                // A positive single limit also caps the combined amount.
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
        // flag true shows the overlay with the waiting box and, optionally, a cancel link. The
        // link leads to a confirmation box, where confirming either asks the server to cancel
        // outTradeNo or, without one, just hides the overlay. flag false hides everything and
        // drops the listeners.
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
                if (!TextUtils.isEmpty(outTradeNo)) {
                    Map<String, String> body = new HashMap<>();
                    body.put("OutTradeNo", outTradeNo);
                    if (TextUtils.isEmpty(lastPaymentCode)) {
                        body.put("PayType", "");
                    } else {
                        body.put("PayType", lastPaymentCode);
                    }
                    showLoading();
                    // this inside the lambda is the activity, so CancelPayCallback receives the
                    // screen.
                    NetClient.postJsonAsyn("CancelPay", body, new CancelPayCallback(this));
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
        // The keyboard is hidden first; when no month counts are configured, no dialog opens.
        hintKeyBoard();
        if (hbfqMonthList.size() > 0) {
            String[] mOptions = hbfqMonthList.toArray(new String[hbfqMonthList.size()]);
            new AlertDialog.Builder(PaymentActivity.this)
                    .setTitle("请选择花呗分期期数")
                    .setPositiveButton("确认", (dialog, which) -> {
                        // Confirm commits a pending choice. Without a view it continues the tap
                        // with doPay; with a view it only relabels the chip.
                        if (recordIndex != -1) {
                            currentFenqi = hbfqMonthList.get(recordIndex).replace("个月", "");
                            currentSelectIndex = recordIndex;
                        }
                        if (view == null) {
                            LogUtils.f(" -----> trace call doPay  ");
                            doPay(printsettingPaymentConfigBean, isNeedPassword, null);
                        } else {
                            if (recordIndex != -1) view.setText(hbfqMonthList.get(recordIndex));
                        }
                        recordIndex = -1;
                    }).setNegativeButton("取消", (dialog, which) -> {
                // Cancel sets the pending choice back to the committed index, so a later confirm
                // without a new pick keeps the current count.
                recordIndex = currentSelectIndex;
            }).setSingleChoiceItems(mOptions, currentSelectIndex, (dialog, which) -> {
                recordIndex = which;
            }).show();
        }
    }

    //获取总共优惠情况的金额
    private double getTotalYH() {
        // Total discount is precision difference + odd change + activity amount + deductible
        // amount, rounded to two decimals.
        double sum = CommonUtils.doubleSum(sysMPrecisionRange, zeroAmount);
        // For example, precision 0.3, zero 0.5, manual 13.5 and activity 10 sum to 24.30.
        sum = CommonUtils.doubleSum(activityAmount, CommonUtils.doubleSum(sum, singleAmount), 2);
        return sum;
    }

    //根据设置播报语音
    private void payTypeVoice(PrintBean printBean) {
        // Speaks the amounts chosen in the local print settings. Payments come from the bean or,
        // when absent, from its order.
        LogUtils.f(" printBean: " + new Gson().toJson(printBean));
        if (printBean != null) {
            List<PaymentsBean> paymentList = printBean.getPayments();
            if (paymentList == null) {
                if (printBean.getOrder() != null) {
                    paymentList = printBean.getOrder().getPayments();
                }
            }
            LogUtils.f(" paymentList: " + new Gson().toJson(paymentList));
            if (paymentList != null && paymentList.size() > 0) {
                double totalMoney = printBean.getTotalMoney();
                double paymentMoney = 0d;
                // The received amount is the sum of all payment items, for example 30 and 20 give
                // 50.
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
                        // An unknown speech type leaves the text empty, and the empty text is
                        // still passed on.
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
        // Static builder of the bank pre-pay request: amount in cents, a trade number from
        // OrderCodeFactory that also serves as terminal trace, and GZIP-compressed order data.
        // Exceptions are logged, and the partly filled object is still returned.
        BankPayReqContent bankPayReqContent = new BankPayReqContent();
        try {
            LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
            //金额
            BigDecimal fen = new BigDecimal("100");
            BigDecimal totalMoney = BigDecimal.valueOf(paymentMoney).setScale(2, RoundingMode.HALF_UP);
            // For example, 12.345 becomes 12.35 and then 1235 cents.
            long money_triple = totalMoney.multiply(fen).longValue();
            bankPayReqContent.setTotal_fee(String.valueOf(money_triple));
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
            String pwdKey = TextUtils.isEmpty(loginBean1.getSignKey()) ? "" : loginBean1.getSignKey();
            bankPayReqContent.setKey(pwdKey);
            String pwd = MD5Utility.enc32(pwdKey);
            // access_token is the uppercase MD5 of the uppercased MD5 of the sign key followed by
            // terminal_time. key_sign is the lowercase MD5 of the field string below, which
            // includes that token.
            String access_token = MD5Utility.enc32(pwd.toUpperCase() + terminal_time).toUpperCase();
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
        // Opens the deposit dialog with the bill code and the remainder to return. The payment
        // resumes only when the observer receives the dialog's selection notice.
        subscribeMoneyRebackJson = "";
        if (yfkConsumerebackDialog == null) {
            yfkConsumerebackDialog = new YFKConsumerebackDialog(this, isSubscribeOpen);
        }
        yfkConsumerebackDialog.show();
        yfkConsumerebackDialog.dealDataAndShowDialog(billCode, advanceRebackAmount, memberInfo != null);
    }
}
