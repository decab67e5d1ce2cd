package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.carbs.android.avatarimageview.library.AvatarImageView;
import com.google.gson.Gson;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.OnLinePayUtil;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.data.bean.HXStasffBean;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.intf.QueryPayCallback;
import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.StaffAndClassBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.ui.adapter.PaymentOneRvAdapter;
import com.lanrobex.app.ui.observer.ItemObserver;
import com.lanrobex.app.ui.view.BgFrameLayout;
import com.lanrobex.app.ui.widget.YFKConsumerebackDialog;
import com.nake.modulebase.utils.LogUtils;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment screen for one checkout: bound views plus the state used to settle a bill by one payment
 * method or a combined one, with coupons, staff, remarks and a follow-up query for third-party
 * payments.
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


    private Drawable swFocus;
    private Drawable swUnFocus;

    private Gson mgson = new Gson();
    private MemCardBean memberInfo = null;//带入付款界面的会员信息
    private boolean stateUnion = false;//银联卡是否正在刷卡扣款
    private int consumeType = -1;
    private SysArgumentsBean sysArguments = null;
    private double sysMPrecisionRange;
    private double pointCashPrecent = 0.00;
    private boolean isNeedPassword = false;
    private int couponSupportMultiple = 0;//优惠券是否支持多张，0不支持，1支持
    private int couponOilSupportMultiple = 0;//油品优惠券是否支持多张，0不支持，1支持
    private boolean hasChargeCountGoods = false;
    private double needPayAmount = 0.00;//整单优惠折扣后应付金额
    private double giveMoney = 0.00;
    private double activityAmount = 0.00;
    private List<ActivityBean> activityList = null;//参与活动的活动赠送
    private ArrayList<ShowGoodsBean> goodsList = null;
    private String billCode = "";
    private double consumeTotalMoney = 0.00;        //消费总金额
    private boolean dinnerConsumeNow = false;
    private double getConsumePoint = 0.00;          //获取积分
    private double zeroAmount = 0.00;        //整零积分
    private double singleAmount = 0.00;      //单金额积分
    private boolean zeroState = false;
    private int zeroUnit = 0;
    private double singleRatio = 1.00;
    private int singleState = 1;
    private double originalDiscountMoney;
    private double oilTotalMoney;
    private GunBean currentGunBean;
    private String tempOrderTableId = null;
    private boolean isDaughterConsume = false;
    // 密码部分
    private String memberPassword = null;//会员密码
    private String tempOrderData = "";
    private String tempOrderId = "";
    private String requestId = "";//后台必要参数

    private ArrayList<PaymentConfigBean> selectedPayment = new ArrayList<>();
    private ArrayList<PaymentConfigBean> allPaymentList = new ArrayList<>();
    private ArrayList<PaymentConfigBean> allUnionPaymentList = new ArrayList<>();
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity,
     * normally the main thread, where the query runnable then runs.
     */
    private Handler delayQuery = new Handler();
    private QueryPayCallback queryPay;
    OnLinePayUtil payUtil;

    private double change = 0.00;//找零
    private double scanPayAmount = 0.00;
    private double aliPayOrWechatPayAmount = 0.00;//手输支付宝或微信支付金额
    private double onLinePayAmount;//线上支付选择时的金额
    private boolean bankUnionPaySelect = false;
    private double unionPayAmount = 0.00;
    private double couponAmount = 0.00;
    private double tempSelectCouponAmount = 0.00;
    private boolean hasDiscountCoupon = false;

    private String thirdpartyPassword = null;
    private String thirdpartyOrderID = null;
    private String thirdPayType = "";
    private PaymentConfigBean thirdpartyPaymentConfigBean = null;//用于查询的第三方支付类型PaymentConfigBean

    private PaymentOneRvAdapter paymentOneRvAdapter;//第一种支付方式
    private PaymentOneRvAdapter paymentUnionRvAdapter;//第二种支付方式

    /**
     * Static, so one list is shared by every instance of this screen and stays after the activity
     * closes until something replaces it.
     */
    public static ArrayList<ChooseCouponBean> couponList;// 选择的优惠券列表
    private ArrayList<StaffAndClassBean> selectStaffList = null;
    private ArrayList<HXStasffBean> toServiceStaff = null;
    private boolean processOnFocusChange = true;
    private boolean keyboardIsShow = false;
    private View rootView = null;
    private ViewTreeObserver.OnGlobalLayoutListener listener = null;
    private LoginBean loginBean = null;
    private PaymentConfigBean printsettingPaymentConfigBean = null;

    private double unionPayAmountTemp = 0.0;//银联卡临时金额
    private PaymentConfigBean paymentConfigBeanTemp = null;//临时PaymentConfigBean，用于银联扣款
    /**
     * Fourteen-digit timestamp pattern with no separators, in the device's default time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

    private LuckPayFactory.LuckPayInterfaceCallBack payInterfaceCallBack = null;

    private boolean onlinePaySelect = false;
    private boolean flowerStageSelect = false;
    private boolean isClickedPay = false;//是否点击了付款按钮

    private ArrayList<String> hbfqMonthList = new ArrayList<>();//花呗分期对应的月份

    private double consumeDiscountMoney = 0;//折扣后金额
    // 分期付款，但是选中第二个银行卡再修改支付方式时记录当前选择的花呗期数
    private String currentFenqi = "";
    private int recordIndex = -1;
    private int currentSelectIndex = 0;
    // 预约单ID
    private String reservationOrderID = null;

    private double advanceChargeAmount;
    private double advanceRebackAmount;
    private double advanceChargeAmountNeed;
    private boolean discountValueNoAutoChange = false;
    private boolean discountAmountNoAutoChange = false;

    private String bankOrderTrace = null;

    //会员赠送金额账户部分
    private double givenAccountCanuseAmount = 0;
    private boolean hasGivenAccount = false;

    private boolean isSubscribeOpen;//是否启用产品包预约

    private double yfkPayAmount;//YFK支付消耗金额
    private String yfkPassWord = "";
    private PaymentConfigBean yfkPaymentConfig;//缓存YFK支付方式

    private String subscribeMoneyRebackJson;//消耗的产品包情况详情Json

    private YFKConsumerebackDialog yfkConsumerebackDialog;

    /**
     * Handles broadcasts for this screen: the chosen refunds for a YFK payment and the result of
     * automatic staff matching. Any other action, or an intent without one, is ignored.
     */
    private ItemObserver observer = new ItemObserver("PaymentActivity") {
        @Override
        public void receiveNotify(Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && !TextUtils.isEmpty(action)) {
                    // Acts only once a YFK payment method has been cached. Otherwise the selection
                    // is dropped and no payment starts.
                    if (action.equals("observer.consume.rebackpayments.selected") && yfkPaymentConfig != null) {

                        // The refund detail must be stored before payNow runs, because payNow
                        // resumes the paused payment using the cached amount, method and password.
                        subscribeMoneyRebackJson = intent.getStringExtra("subscribeMoneyRebackJson");
                        payNow(yfkPayAmount, yfkPaymentConfig, yfkPassWord);

                    }
                    if (action.equals("observer.staff.automatched.result")) {
                        StaffAndClassBean serializableExtra = (StaffAndClassBean) intent.getSerializableExtra("resultBean");
                        // Both lists are created lazily, so either may still be null before the
                        // first match arrives.
                        if (selectStaffList == null) {
                            selectStaffList = new ArrayList<>();
                        }
                        if (toServiceStaff == null) {
                            toServiceStaff = new ArrayList<>();
                        }
                        // Both lists are cleared before adding, so an automatic match replaces any
                        // earlier staff choice and leaves at most one entry. If the result bean is
                        // null, both lists stay empty, but the staff label keeps its old text.
                        selectStaffList.clear();
                        toServiceStaff.clear();
                        // toServiceStaff carries the same staff in the HXStasffBean form. The
                        // commission is stored as text, built by string concatenation.
                        if (serializableExtra != null) {
                            selectStaffList.add(serializableExtra);
                            TvStaff.setText(serializableExtra.getStaffName());
                            //需要转化工号
                            HXStasffBean hxStasffBean = new HXStasffBean();
                            hxStasffBean.setStaffId(serializableExtra.getId());
                            hxStasffBean.setCommissionMoney(serializableExtra.getCommissionMoney() + "");
                            hxStasffBean.setRemark(serializableExtra.getRemark());
                            toServiceStaff.add(hxStasffBean);
                        }
                    }
                }
            }
        }
    };

    /**
     * One poll of a third-party payment result. It can be posted again with a delay to keep
     * polling.
     */
    private Runnable query = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending post of this runnable, so that only one delayed query is
            // waiting at a time.
            if (delayQuery != null) {
                delayQuery.removeCallbacks(this);
            }
            // If no callback has been set, the poll only logs and does not repost itself, so
            // polling stops here.
            if (queryPay != null) {
                queryPay.start();
            } else {
                LogUtils.e(" queryPay is null ");
            }
        }
    };

}
