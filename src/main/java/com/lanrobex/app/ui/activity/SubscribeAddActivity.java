/*
 * Builds the screen for adding a new reservation or editing one passed in as the
 * "ReservationOrderDetail" extra. The user picks a project or room, staff, time slot and service
 * mode through child screens started for results 1000–1002. A member can be attached by search,
 * camera scan, NFC tap or the swipe-card reader, and every one of these paths ends in
 * searchMemCard or setMemberInfo. For new orders with the advance-payment module on, dealYFKData
 * builds the payment picker, calculateYFK fills the advance amount, and the save button splits
 * that amount into advancePayments before saveDill posts the order; scan payment goes through a
 * camera scan and an online pay call instead. Events from other screens, such as a finished
 * password check or a revoked advance charge, arrive through the registered observer.
 */
package com.lanrobex.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cocoa.permissions.PermissionsAssemblyUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.EditInputFilter;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.common.util.OnLinePayUtil;
import com.lanrobex.app.common.util.OnNoDoubleClickListener;
import com.lanrobex.app.data.bean.AddAdvanceChargeBean;
import com.lanrobex.app.data.bean.OnLinePayParams;
import com.lanrobex.app.data.bean.ReservationOrderDetailBean;
import com.lanrobex.app.data.bean.SubscribeAddAdvanceChargeBean;
import com.lanrobex.app.data.bean.SubscribePayMethod;
import com.lanrobex.app.device.SwipeCardFactory;
import com.lanrobex.app.group.voucher.ui.VoucherScanActivity;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PrintBean;
import com.lanrobex.app.net.http.response.ReservationGoodsBean;
import com.lanrobex.app.net.http.response.ReservationStaffBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.ui.observer.ItemObserver;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.lanrobex.app.ui.view.MoneyValueFilter;
import com.lanrobex.app.ui.widget.SwipeLinearLayout;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.device.NfcManager;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form state lives in the fields below and is read directly by the save and pay builders. Field
 * order matters: onActivityResult and the click handler must keep the selections, the visible
 * labels and the advance amount in step.
 */
public class SubscribeAddActivity extends BaseActivity {
    @BindView(R.id.del)
    TextView      del;
    @BindView(R.id.toolbar)
    Toolbar       toolbar;
    @BindView(R.id.text)
    RoundTextView text;
    @BindView(R.id.ctiv_mem_header)
    AvatarImageView ctivMemHeader;
    @BindView(R.id.tv_mem_name_short)
    TextView        tvMemNameShort;
    @BindView(R.id.tv_mem_name)
    TextView        tvMemName;
    @BindView(R.id.tv_mem_phone)
    TextView        tvMemPhone;
    @BindView(R.id.tv_card_number)
    TextView        tvCardNumber;
    @BindView(R.id.tv_point)
    TextView        tvPoint;
    @BindView(R.id.tv_money)
    TextView        tvMoney;
    @BindView(R.id.tv_times)
    TextView        tvTimes;
    @BindView(R.id.edit_lay)
    LinearLayout    editLay;
    @BindView(R.id.tv_goodsname_title)
    TextView        tvGoodsnameTitle;
    @BindView(R.id.tv_goodsname)
    TextView        tvGoodsname;
    @BindView(R.id.tv_staffname)
    TextView        tvStaffname;
    @BindView(R.id.tv_servicetype)
    TextView        tvServicetype;
    @BindView(R.id.tv_servicetime)
    TextView        tvServicetime;
    @BindView(R.id.et_usercount)
    EditText        etUsercount;
    @BindView(R.id.et_username)
    EditText        etUsername;
    @BindView(R.id.et_userphone)
    EditText        etUserphone;
    @BindView(R.id.et_useraddress)
    EditText        etUseraddress;
    @BindView(R.id.et_remark)
    EditText        etRemark;
    @BindView(R.id.ll_useraddress)
    LinearLayout    llUseraddress;
    @BindView(R.id.ll_servicetype)
    LinearLayout    llServicetype;
    @BindView(R.id.ll_staff)
    LinearLayout    llStaff;
    @BindView(R.id.iv_identify)
    ImageView ivIdentify;
    @BindView(R.id.iv_deletetime)
    ImageView       ivDeletetime;
    @BindView(R.id.edit_rounlay)
    RoundLinearLayout editRounlay;
    /**
     * Member card row, shown only while memberInfo is set; otherwise setMemberInfo shows
     * editRounlay, the tap target that opens member search.
     */
    @BindView(R.id.swipe_item)
    SwipeLinearLayout swipeItem;
    @BindView(R.id.et_advance_amount)
    EditText          etAdvanceAmount;
    @BindView(R.id.tv_advancepayment)
    TextView          tvAdvancepayment;
    /**
     * Advance-payment section, hidden in onCreate and shown only by dealYFKData, so it appears
     * only for new orders with the module enabled.
     */
    @BindView(R.id.ll_yfk)
    LinearLayout      llYFK;
    @BindView(R.id.v_password)
    View              vPassword;
    @BindView(R.id.et_password)
    EditText          etPassword;
    /**
     * Password row, made visible only by getSelectPay. On save its visibility decides whether an
     * empty password blocks a balance payment.
     */
    @BindView(R.id.ll_password)
    LinearLayout      llPassword;
    /**
     * Set from the order's BillMode when editing, or from the login's soft-module list when
     * adding. The value 1 hides staff and service type, skips the people-count check and makes
     * calculateYFK price by time slots.
     */
    private int                     reservationType        = 0;//预约类型 1:房台预约
    /**
     * Value 1 makes a staff choice mandatory on save. getStaffType sets it by inverting the server
     * flag; when editing it becomes 1 only if the order carries a TecID.
     */
    private int                     stafftype              = 0;//员工预约模式 0:无员工,1有员工
    /**
     * Value 1 shows the address row and makes the address mandatory on save; it is sent as
     * ServiceMode only for non-room orders.
     */
    private int                     servicetype            = 0;//0:到店服务, 1:上门服务
    /**
     * Must be non-null before the staff and time pickers open and before saving, because
     * getSaveDillParams and getLinePayData read its id and name without a check. When editing, it
     * is rebuilt from the order's fields.
     */
    private ReservationGoodsBean.ListBean       selectedReservationGoods   = null;//已选择的项目
    /**
     * Always the first entry of selectedStaff when a staff result arrives. It is sent as TecID and
     * passed to the time picker so slots match that staff member.
     */
    private ReservationStaffBean.StaffInfoBean  selectedStaffInfo          = null;
    private ArrayList<ReservationStaffBean.StaffInfoBean> selectedStaff=new ArrayList<>();  //已选择的员工
    private MemCardBean                         memberInfo                 = null;
    private ReservationOrderDetailBean          orderDetailBean            = null;
    private String                  selectedReservationDate            = null;
    private String selectedReservationTime = null;
    private String                  selectedReservationWeek            = null;
    /**
     * Zero means no limit. It is set only from the non-room time picker result and clamps the
     * people-count field both while typing and on save.
     */
    private int                     maxReservationCount                = 0;
    private NfcManager              nfcManager                         = null;
    private SwipeCardFactory        swipeCardFactory                   = null;
    private Handler                 mHandler                           = new Handler();
    /**
     * True only when no order was passed in. It gates the whole advance-payment flow, including
     * the extra fields saveDill sends.
     */
    private boolean                 isSubscribeAdd                     = false;  //是新增预约还是编辑预约
    private String[]                advancePaymentsShow;
    /**
     * Holds the choice the payment dialog is showing before confirmation, so that Cancel or Back
     * can fall back to selectedAdvancePayIndex without changing the committed choice.
     */
    private int                     recordAdvancePayIndex;
    /**
     * Index into both dealedPayList and advancePaymentsShow, which dealYFKData fills in the same
     * order.
     */
    private int                     selectedAdvancePayIndex;
    private List<SubscribePayMethod.ListBean> dealedPayList;
    private OnLinePayUtil onLinePayUtil;

    /**
     * Posted after a successful card read to restart reader polling after a pause.
     */
    private Runnable mScanningFishedRunnable = () -> performDelayCheck();

    private void performDelayCheck() {
        swipeCardFactory.startCheck();
    }

    /**
     * Handles broadcast actions by name. Because the action is a single string, at most one branch
     * runs per notification even though the checks are separate ifs.
     */
    private ItemObserver observer = new ItemObserver("SubscribeAddActivity") {
        @Override
        public void receiveNotify(Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("observer.memberdetails.subscribeadd.close")) {
                finish();
            }
            if (action.equals("observer.memberpassword.verify.forsubscribeadd")) {//验证密码
                // The password check started from the balance-payment branch of save ends here, so
                // the order is posted only after verification succeeds.
                saveDill();
            }
            if (action.equals("observer.subscribeeditact.subscriberecord.revokesuccess") && orderDetailBean != null) {
                // 撤销预约成功后，更新预约金金额
                  double paymentAmount = intent.getDoubleExtra("paymentAmount",0);
                  // Only a positive revoked amount is subtracted, rounded to 2 decimals; for
                  // example an advance of 100 with 30 revoked becomes 70.
                  if(paymentAmount>0){
                      orderDetailBean.setAdvanceChargeAmount(CommonUtils.doubleMinus(orderDetailBean.getAdvanceChargeAmount(),paymentAmount,2));
                  }
                boolean isMemberScan = intent.getBooleanExtra("isMemberScan", false);
                boolean canDeleteMember = intent.getBooleanExtra("canDeleteMember", false);
                // The member is detached only when the revoke came from the plain record list, not
                // from the scan entry, and the sender allowed deletion. The order is then marked
                // as having no member.
                if (!isMemberScan && canDeleteMember) {
                    orderDetailBean.setDeleteMember(true); //前期已经扫描过会员，相当于已经预约了会员，此处删除了会员
                    setMemberInfo(null);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_subscribe_add);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so notifications reach only a live
        // screen.
        ObserverManager.getManager().registerObserver(observer);
        View view = initToolbar(toolbar);
        TextView title = view.findViewById(R.id.title);
        LinearLayout rightLay = view.findViewById(R.id.right_lay_two);
        rightLay.setVisibility(View.VISIBLE);
        ImageView rightImg = view.findViewById(R.id.right_img_two);
        rightImg.setImageResource(R.mipmap.sao);
        rightLay.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When an edited order still has its member and the advance module is on, the
                // toolbar button shows the advance-charge log instead of starting a member scan.
                boolean isCanQueryScanRechargeInfo = Constant.hasAdvancepaymentSoft && orderDetailBean != null && !orderDetailBean.isDeleteMember();//预约金软件模块开启，且 不是删除了会员（即已经预约了会员）
                if (isCanQueryScanRechargeInfo) {//查看预约金记录
                    Intent intent = new Intent();
                    intent.putExtra("isSubscribeAddAct", true);
                    intent.putExtra("isMemberScan", true);
                    intent.putExtra("logList", (ArrayList) orderDetailBean.getAdvanceChargeLogsList());
                    intent.setClass(SubscribeAddActivity.this, SubscribeMoneyRecordAct.class);
                    startActivity(intent);
                } else {//扫描会员
                    PermissionsAssemblyUtils.getInstance().requestPermissions(SubscribeAddActivity.this, "申请授权相机权限，用于扫描会员息以便于您快速的进行查询", isAllow -> {
                        if (isAllow) {
                            Intent intent = new Intent(SubscribeAddActivity.this, VoucherScanActivity.class);
                            // The scanned text comes back under request 1004 and is used as the
                            // member search key.
                            startActivityForResult(intent, 1004);
                        }
                    }, new String[]{Manifest.permission.CAMERA});
                }
            }
        });

        orderDetailBean = (ReservationOrderDetailBean) getIntent().getSerializableExtra("ReservationOrderDetail");
        // The edit path fills every field from the passed order. The add path only decides the
        // reservation type and asks for the staff setting.
        if (orderDetailBean != null) {
            title.setText("修改预约");
            reservationType = orderDetailBean.getBillMode(); // 预约类型
            tvGoodsname.setText(orderDetailBean.getGoodsName());
            selectedReservationDate = orderDetailBean.getResDate();
            selectedReservationTime = orderDetailBean.getTimeSlot(); // (TimeSlot)值
            selectedReservationWeek = orderDetailBean.getResDateWeeks(); // 周几(week)
            ivDeletetime.setVisibility(View.VISIBLE);

            // A minimal project bean is rebuilt so that the staff picker, the time picker and save
            // all have a project id and service mode to work with.
            selectedReservationGoods = new ReservationGoodsBean.ListBean();
            selectedReservationGoods.setGoodsName(orderDetailBean.getGoodsName());
            selectedReservationGoods.setId(orderDetailBean.getProjectID());
            selectedReservationGoods.setServiceMode(orderDetailBean.getProjectServiceMode());
            int customerNum = orderDetailBean.getCustomerNum();
            if (reservationType != 1) { // 非房台预约
                tvStaffname.setText(orderDetailBean.getStaffName());
                servicetype = orderDetailBean.getServiceMode(); // 预约服务方式
                // The order's own service mode is kept only when the project allows both modes; a
                // project fixed to 0 or 1 overrides it.
                switch (selectedReservationGoods.getServiceMode()) {
                    case 0:
                        servicetype = 0;
                        break;
                    case 1:
                        servicetype = 1;
                }
                if (servicetype == 1) {
                    tvServicetype.setText("上门服务");
                    llUseraddress.setVisibility(View.VISIBLE);
                    etUseraddress.setText(orderDetailBean.getCustomerAddress());
                } else {
                    tvServicetype.setText("到店服务");
                }
                // The staff row is hidden unless the order already names a technician, in which
                // case that staff member is restored as the single pre-selected choice.
                llStaff.setVisibility(View.GONE);
                String tecId = orderDetailBean.getTecID(); // 员工id
                if (!TextUtils.isEmpty(tecId)) {
                    llStaff.setVisibility(View.VISIBLE);
                    stafftype=1;
                    selectedStaffInfo = new ReservationStaffBean.StaffInfoBean();
                    selectedStaffInfo.isSelected=true;
                    selectedStaffInfo.setStaffName(orderDetailBean.getStaffName());
                    selectedStaffInfo.setTecId(tecId);
                    selectedStaffInfo.setNickName(orderDetailBean.getTecNickName());
                    selectedStaff.add(selectedStaffInfo);
                    tvStaffname.setText(orderDetailBean.getStaffName());
                }
            }
            tvServicetime.setText(selectedReservationDate + " " + selectedReservationWeek + " " + selectedReservationTime);
            etUsercount.setText(customerNum + "");
            etUsername.setText(orderDetailBean.getCustomerName());
            etUsername.setSelection(etUsername.length());
            etUserphone.setText(orderDetailBean.getMobile());
            etRemark.setText(orderDetailBean.getRemark());
            String cardId = orderDetailBean.getCardID();
            if (!TextUtils.isEmpty(cardId) && !cardId.equals("0000")) {
                // The member lookup runs asynchronously; the card row and the customer name and
                // phone are filled when it returns.
                searchMemCard(cardId);
            }
        } else {
            title.setText("新增预约");
            isSubscribeAdd = true;
            LoginBean loginInfo = NewNakeApplication.getInstance().getLoginInfo();
            // This is a substring test on the raw module JSON, so any occurrence of the key
            // switches new orders to room booking.
            if (loginInfo != null && loginInfo.getSoftModuleJson().contains("app.cashier.roomopenorder")) {
                reservationType = 1;
            }
            // Room bookings have no staff, so only non-room new orders ask the server whether
            // staff must be chosen.
            if (reservationType != 1) { // 非房台预约时请求员工配置
                getStaffType();
            }
        }
        llYFK.setVisibility(View.GONE);
        // Editing never shows the advance section; the amount already paid for an edited order is
        // handled through the revoke notifications and the record screen.
        if (Constant.hasAdvancepaymentSoft && isSubscribeAdd) {
            dealYFKData();
        }
        etUsercount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap applies only after a time slot with a limit was chosen. For example,
                // with a maximum of 5, typing 8 resets the field to 5; the reset fires this
                // watcher again, but 5 is within the limit, so it stops there. Unparseable text is
                // logged and left as it is.
                if (maxReservationCount > 0) {
                    String text = etUsercount.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            if (Integer.valueOf(text) > maxReservationCount) {
                                etUsercount.setText(maxReservationCount + "");
                                etUsercount.setSelection(etUsercount.length());
                                ToastUtil.show("预约人数不能超过可预约人数");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // 限制预约人数的输入
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EditInputFilter(0, 2, 0, 0);
        etUsercount.setFilters(filters);

        if (reservationType == 1) { // 房台预约-隐藏员工，服务方式
            tvGoodsnameTitle.setText("选择房台");
            llStaff.setVisibility(View.GONE);
            llServicetype.setVisibility(View.GONE);
        }

        // NFC tags are delivered through onNewIntent once foreground dispatch is enabled in
        // onResume.
        nfcManager = new NfcManager();
        nfcManager.initAdapter(this);

        swipeCardFactory = SwipeCardFactory.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The card type from the login info tells the reader how to read the tag; a read that
        // succeeds with a non-empty card id starts a member search.
        int m1Type = NewNakeApplication.getInstance().getLoginInfo().getM1Type();
        nfcManager.readData(intent, m1Type, (id, cardId, CardMoney, message) -> {
            if (id && !TextUtils.isEmpty(cardId)) {
                searchMemCard(cardId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcManager.enableForegroundDispatch(this);
        // After a successful swipe, polling stops and resumes after 3400 ms through
        // mScanningFishedRunnable, so one card is not read repeatedly. A failed read restarts
        // polling at once.
        swipeCardFactory.setOnCallBackListener((id, cardId, CardMoney, message) -> {
            if (id) {
                LogUtils.v("  从实例回调到页面 " + "的  " + cardId);
                searchMemCard(cardId);
                swipeCardFactory.stopCheck();
                mHandler.postDelayed(mScanningFishedRunnable, 3400);
            } else {
                swipeCardFactory.startCheck();
            }
        });
        swipeCardFactory.startCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Foreground NFC dispatch and the reader callback are dropped while paused; onResume
        // installs both again.
        nfcManager.disableForegroundDispatch(this);
        swipeCardFactory.setOnCallBackListener(null);
        swipeCardFactory.stopCheck();
    }

    @Override
    public void onDestroy() {
        ObserverManager.getManager().unRegisterObserver(observer);
        nfcManager = null;
        swipeCardFactory.setOnCallBackListener(null);
        swipeCardFactory.stopCheck();
        // Removing the pending runnable keeps a delayed startCheck from running after the screen
        // is gone. Both references are then cleared.
        if (mScanningFishedRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mScanningFishedRunnable);
            mScanningFishedRunnable = null;
            mHandler = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.edit_rounlay, R.id.ll_good, R.id.ll_staff, R.id.ll_time, R.id.ll_servicetype, R.id.tv_save, R.id.iv_deletetime, R.id.ll_payments, R.id.del})
    public void onViewClicked(View view) {
        // Any click within 1000 ms of the previous one is ignored for all buttons handled here.
        if (CommonUtils.isFasterClick(1000)) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.edit_rounlay:
                doSearch();
                break;

            case R.id.del: {
                // The same button either opens the advance-charge log for an edited order that
                // still has its member, or detaches the current member.
                boolean isCanQueryRechargeInfo = Constant.hasAdvancepaymentSoft && orderDetailBean != null && !orderDetailBean.isDeleteMember();//预约金软件模块开启，且 不是删除了会员（即已经预约了会员）
                if (isCanQueryRechargeInfo) {
                    Intent i = new Intent();
                    i.putExtra("isSubscribeAddAct", true);
                    i.putExtra("logList", (ArrayList) orderDetailBean.getAdvanceChargeLogsList());
                    i.setClass(SubscribeAddActivity.this, SubscribeMoneyRecordAct.class);
                    startActivity(i);
                } else {
                    setMemberInfo(null);
                }
                break;
            }
            case R.id.iv_deletetime:
                // Clearing the time also drops the people cap and the slot count. In room mode
                // calculateYFK then treats the count as 1, so the advance falls back to one unit
                // of the price.
                selectedReservationDate = null;
                selectedReservationTime = null;
                selectedReservationWeek = null;
                tvServicetime.setText("");
                maxReservationCount = 0;
                ivDeletetime.setVisibility(View.GONE);
                timeSlotSize=0;
                calculateYFK();
                break;
            case R.id.ll_good:
                intent = new Intent(this, SubscribeGoodActivity.class);
                intent.putExtra("ReservationType", reservationType);
                if (selectedReservationGoods != null) {
                    intent.putExtra("SelectedReservationGoods", selectedReservationGoods);
                }
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_payments: {
                hintKeyBoard();
                // The dialog opens only if dealYFKData found at least one payment method.
                if (advancePaymentsShow != null && advancePaymentsShow.length > 0) {
                    // The dialog edits the temporary index; only Confirm copies it back, and
                    // Cancel or Back restore it from the committed value.
                    recordAdvancePayIndex = selectedAdvancePayIndex;
                    new AlertDialog.Builder(this)
                            .setTitle("请选择支付方式")
                            .setPositiveButton("确认", (dialog, which) -> {
                                selectedAdvancePayIndex = recordAdvancePayIndex;
                                // Refreshes the payment label and, for balance payment, the
                                // password row.
                                getSelectPay();
                            })
                            .setOnKeyListener((dialog, keyCode, event) -> {
                                // 返回键关闭时恢复原选择
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                    recordAdvancePayIndex = selectedAdvancePayIndex;
                                }
                                return false;
                            })
                            .setNegativeButton("取消", (dialog, which) -> recordAdvancePayIndex = selectedAdvancePayIndex)
                            .setSingleChoiceItems(advancePaymentsShow, selectedAdvancePayIndex, (dialog, which) -> recordAdvancePayIndex = which)
                            .show();
                }
                break;
            }
            case R.id.ll_staff:
                // Staff availability is fetched per project, so a project or room must be chosen
                // first.
                if (selectedReservationGoods == null) {
                    ToastUtil.show(reservationType == 1 ? "请选择房台" : "请选择服务项目");
                    return;
                }
                intent = new Intent(this, ReservationStaffActivity.class);
                intent.putExtra("ProjectID", selectedReservationGoods.getId());
                intent.putExtra("StaffList", selectedStaff);
                if (selectedReservationDate != null) {
                    intent.putExtra("ReservationDate", selectedReservationDate);
                }
                if (selectedReservationTime != null) {//时间段
                    intent.putExtra("ReservationTime", selectedReservationTime);
                }
                if (selectedReservationWeek != null) {
                    intent.putExtra("ReservationWeek", selectedReservationWeek);
                }
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_time:
                if (selectedReservationGoods == null) {
                    ToastUtil.show(reservationType == 1 ? "请选择房台" : "请选择服务项目");
                    return;
                }
                // The text is parsed as a double and truncated, so "3" gives 3 and an empty field
                // gives whatever getDoubleValue returns for it. Room mode skips the positive-count
                // check.
                int reservationCount=(int) CommonUtils.getDoubleValue(etUsercount.getText().toString());
                if (reservationType != 1 && reservationCount <= 0) {//房台模式不需要判断人数
                    ToastUtil.show(etUsercount.getHint().toString());
                    return;
                }
                intent = new Intent(this, SubscribeTimeActivity.class);
                intent.putExtra("ReservationType", reservationType);
                intent.putExtra("ProjectID", selectedReservationGoods.getId());
                if (selectedStaffInfo != null) {
                    intent.putExtra("StaffInfo", selectedStaffInfo);
                }
                intent.putExtra("ReservationCount", reservationCount);
                if (selectedReservationDate != null) {
                    intent.putExtra("ReservationDate", selectedReservationDate);
                }
                if (selectedReservationTime != null) {
                    intent.putExtra("ReservationTime", selectedReservationTime);
                }
                startActivityForResult(intent, 1002);
                break;
            case R.id.ll_servicetype:
                boolean isEnable=true;
                // Switching is allowed only when no project is chosen or the project's mode is
                // neither 0 nor 1, for example the mixed mode 2.
                if(selectedReservationGoods!=null){ //项目为0:到店服务, 1:上门服务 时不可切换
                    int serviceModel=selectedReservationGoods.getServiceMode();
                    if(serviceModel==0||serviceModel==1){
                        isEnable=false;
                    }
                }
                if(isEnable){
                    final String[] items = new String[]{"到店服务", "上门服务"};
                    new MaterialDialog.Builder(this)
                            .title("选择服务方式")
                            .positiveText("确认")
                            .negativeText("取消")
                            .items(items)
                            .itemsCallbackSingleChoice(servicetype, (dialog, view1, which, text) -> {
                                if (!TextUtils.isEmpty(text)) {
                                    setServiceType(which, text.toString());
                                }
                                return true;
                            })
                            .show();
                }
                break;
            // 保存预约
            case R.id.tv_save:
                // Checks run in screen order and stop at the first failure with a toast: project,
                // staff, time, count, cap, name, phone, then address for home service.
                if (selectedReservationGoods == null) {
                    ToastUtil.show(reservationType == 1 ? "请选择房台" : "请选择服务项目");
                    return;
                }
                if (stafftype == 1 && selectedStaffInfo == null) {
                    ToastUtil.show("请选择服务员工");
                    return;
                }
                if (TextUtils.isEmpty(selectedReservationDate) || TextUtils.isEmpty(selectedReservationTime)) {
                    ToastUtil.show("请选择预约时间");
                    return;
                }
                String countText = etUsercount.getText().toString().trim();
                if (TextUtils.isEmpty(countText)) {
                    ToastUtil.show(etUsercount.getHint().toString());
                    return;
                }
                // The input filter on this field keeps the text numeric, so the conversion is
                // expected to succeed here.
                int count = Integer.valueOf(countText);
                if (count <= 0) {
                    ToastUtil.show("预约人数必须大于0");
                    return;
                }
                if (maxReservationCount > 0) {
                    if (count > maxReservationCount) {
                        ToastUtil.show("预约人数不能大于可预约人数");
                        return;
                    }
                }
                if (TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    ToastUtil.show(etUsername.getHint().toString());
                    return;
                }
                String phone = etUserphone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(etUserphone.getHint().toString());
                    return;
                }
                // The phone must be exactly 11 characters long; its content is not checked
                // further.
                if (phone.length() != 11) {
                    ToastUtil.show("请输入11位的手机号");
                    return;
                }
                if (reservationType != 1) {//房台模式不需要判断服务方式
                    if (servicetype == 1 && TextUtils.isEmpty(etUseraddress.getText().toString().trim())) { // 上门预约，客户地址不能为空
                        ToastUtil.show(etUseraddress.getHint().toString());
                        return;
                    }
                }
                // 预约支付软件模块开启
                if (Constant.hasAdvancepaymentSoft) {
                    if (isSubscribeAdd) { // 新增预约操作
                        // The amount is read from the field rather than recalculated, so a manual
                        // edit after calculateYFK is what gets paid.
                        subscribeAdvanceAmount=CommonUtils.getDoubleValue(etAdvanceAmount.getText().toString());
                        if(subscribeAdvanceAmount<=0){ //预约金为0时，不进行支付
                            // Payments split for an earlier try are not sent without an advance.
                            advancePayments.clear();
                            saveDill();
                        }else {
                            // Also refreshes the label and password row; it returns null when the
                            // list was never built or the index is out of range.
                            SubscribePayMethod.ListBean listBean = getSelectPay();
                            if (listBean == null) {
                                ToastUtil.show("未获取到支付方式");
                                return;
                            }
                            // Balance payment: check funds, build one or two log entries, then
                            // verify the password. The actual save is triggered by the observer.
                            if (listBean.getPaymentCode().equals("002")) { //----选择余额支付----//
                                if (memberInfo != null) {
                                    //          账户余额+赠送金额
                                    double totalMoney = CommonUtils.doubleSum(memberInfo.getMoney(), GeneralUtils.getMemberGivenUseMax(memberInfo, subscribeAdvanceAmount));
                                    if (subscribeAdvanceAmount > totalMoney) {
                                        ToastUtil.show("余额账户余额不足");
                                        return;
                                    }
                                }
                                if (llPassword.getVisibility() == View.VISIBLE) {
                                    if (TextUtils.isEmpty(etPassword.getText().toString())) {
                                        ToastUtil.show("请输入会员密码");
                                        return;
                                    }
                                }
                                List<AddAdvanceChargeBean> addAdvanceChargeList = new ArrayList<>();
                                boolean isNeedAccount = false;
                                boolean isNeedGive = false;
                                double accountPayMoney = 0;
                                double givenPayMoney = 0;
                                // 赠送金额最大可支付金额
                                double memberGivenUseMax = GeneralUtils.getMemberGivenUseMax(memberInfo, subscribeAdvanceAmount);
                                if (memberGivenUseMax > 0) { // 赠送金额不为0，使用余额支付+赠送支付
                                    if (sysArguments != null && sysArguments.getFirstUseAccount() == 1) { // 优先使用赠送金额
                                        if (memberGivenUseMax >= subscribeAdvanceAmount) {//当消费金额小于等于赠送金额时，直接赠送金额支付，否则全部赠送金额+剩余余额 混合支付
                                            isNeedAccount = false;
                                            accountPayMoney = 0;
                                            isNeedGive = true;
                                            givenPayMoney = subscribeAdvanceAmount;
                                        } else {
                                            isNeedAccount = true;
                                            accountPayMoney = CommonUtils.doubleMinus(subscribeAdvanceAmount, memberGivenUseMax, 2);
                                            isNeedGive = true;
                                            givenPayMoney = memberGivenUseMax;
                                        }
                                    } else { // 优先使用余额
                                        if (memberInfo.getMoney() >= subscribeAdvanceAmount) {
                                            isNeedAccount = true;
                                            accountPayMoney = subscribeAdvanceAmount;
                                            isNeedGive = false;
                                            givenPayMoney = 0;
                                        } else {
                                            isNeedAccount = true;
                                            accountPayMoney = memberInfo.getMoney();
                                            isNeedGive = true;
                                            givenPayMoney = CommonUtils.doubleMinus(subscribeAdvanceAmount, accountPayMoney, 2);
                                        }
                                    }

                                    // 算出余额支付金额
                                    if (isNeedAccount) {
                                        AddAdvanceChargeBean balancePayLogBean = getBalancePayLogBean(true, accountPayMoney);
                                        addAdvanceChargeList.add(balancePayLogBean);
                                    }

                                    // 算出赠送金额支付
                                    if (isNeedGive) {
                                        AddAdvanceChargeBean givenPayLogBean = getBalancePayLogBean(false, givenPayMoney);
                                        addAdvanceChargeList.add(givenPayLogBean);
                                    }
                                } else { // 直接余额支付
                                    AddAdvanceChargeBean balancePayLogBean = getBalancePayLogBean(true, subscribeAdvanceAmount);
                                    addAdvanceChargeList.add(balancePayLogBean);
                                }

                                // The list is replaced rather than appended, so a second save
                                // attempt does not send duplicate entries.
                                advancePayments.clear();
                                advancePayments.addAll(addAdvanceChargeList);
                                // saveDill is not called here; it runs when the observer receives
                                // the password-verified action.
                                GeneralUtils.verifyMemberPassWord(this, memberInfo, etPassword.getText().toString());
                            } else if (listBean.getPaymentCode().equals("005")) { //扫码支付
                                // Scan payment needs the camera; the payment code returns as
                                // request 1005, and the pay call there creates the order itself.
                                PermissionsAssemblyUtils.getInstance().requestPermissions(this, "申请授权相机权限，用于扫描付款码快速收款", isAllow -> {
                                    if (isAllow) {
                                        Intent intent1 = new Intent(SubscribeAddActivity.this, VoucherScanActivity.class);
                                        intent1.putExtra("barcode", true);
                                        startActivityForResult(intent1, 1005);
                                    }
                                }, new String[]{Manifest.permission.CAMERA});
                            } else { //现金支付|蓝牙POS支付|刷卡支付
                                // Cash, POS and card payments become one entry for the full
                                // advance with empty content, and the order is saved at once.
                                advancePayments.clear();
                                advancePayments.addAll(getAddAdvanceChargeList("", getSelectPay().getPaymentCode()));
                                saveDill();
                            }
                        }
                    } else {
                        saveDill();
                    }
                } else {
                    saveDill();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000:
                    String originId = null;
                    if (selectedReservationGoods != null) {
                        originId = selectedReservationGoods.getId();
                    }
                    selectedReservationGoods = (ReservationGoodsBean.ListBean) data.getSerializableExtra("SelectedReservationGoods");
                    boolean isClearTime = false; // 是否清空时间数据
                    if (selectedReservationGoods != null) {
                        // A different or missing project id counts as a change, and so does a
                        // project picked when there was none before.
                        if (originId == null || selectedReservationGoods.getId() == null || !originId.equals(selectedReservationGoods.getId())) {
                            isClearTime = true;
                        }
                        if (reservationType != 1) { // 房台没有预约员工
                            tvGoodsname.setText(selectedReservationGoods.getGoodsName()); // 服务项目
                            switch (selectedReservationGoods.getServiceMode()) {
                                case 0:// 0到店服务
                                    setServiceType(0, "到店服务");
                                    break;
                                case 1:// 1上门服务
                                    setServiceType(1, "上门服务");
                                    break;
                                // Mode 2 means mixed, so the current service type stays as the
                                // user chose it.
                                case 2:// 2混合，保持原设置
                            }
                        } else {
                            tvGoodsname.setText(selectedReservationGoods.getRoomName());
                        }
                    } else {
                        tvGoodsname.setText(null);
                        isClearTime = true;
                    }
                    // Staff and time were chosen for the previous project, so both are cleared
                    // together with the people cap.
                    if (isClearTime) {
                        selectedStaff.clear();
                        selectedStaffInfo = null;
                        tvStaffname.setText("");
                        selectedReservationDate = null;
                        selectedReservationTime = null;
                        selectedReservationWeek = null;
                        tvServicetime.setText("");
                        maxReservationCount = 0;
                        ivDeletetime.setVisibility(View.GONE);
                    }
                    // Recalculated because the price may have changed, even if the project stayed
                    // the same.
                    calculateYFK();
                    break;

                case 1001:
                    selectedStaff.clear();
                    selectedStaffInfo = null;
                    // The picker returns the full list. The first entry becomes selectedStaffInfo
                    // and the names are joined with commas, for example two staff named A and B
                    // show as "A,B". An empty or missing list clears the staff choice.
                    ArrayList<ReservationStaffBean.StaffInfoBean> selectedStaffList = (ArrayList<ReservationStaffBean.StaffInfoBean>) data.getSerializableExtra("StaffList");
                    String staffNames = "";
                    boolean isAppendDot = false; // 是否需要添加逗号分割
                    if (selectedStaffList != null && selectedStaffList.size() > 0) {
                        selectedStaff.addAll(selectedStaffList);
                        selectedStaffInfo = selectedStaffList.get(0);
                        for (ReservationStaffBean.StaffInfoBean staffInfo : selectedStaff) {
                            if (isAppendDot) {//非首次添加 需加上逗号
                                staffNames = staffNames + ",";
                            }
                            staffNames = staffNames + staffInfo.getStaffName();
                            isAppendDot = true;
                        }
                    }
                    tvStaffname.setText(staffNames);
                    break;

                case 1002:
                    selectedReservationDate = data.getStringExtra("ReservationDate"); // 选择的服务日期，如 yyyy-MM-dd
                    selectedReservationTime = data.getStringExtra("ReservationTime"); // 时间段
                    selectedReservationWeek = data.getStringExtra("ReservationWeek"); // 周几
                    // Week labels longer than 2 characters are cut to their first 2 before
                    // display.
                    if (null != selectedReservationWeek && selectedReservationWeek.length() > 2) {
                        selectedReservationWeek = selectedReservationWeek.substring(0, 2);
                    }
                    if (reservationType != 1) {
                        // Room bookings have no people cap, so the previous value of 0 is left as
                        // it is.
                        maxReservationCount = data.getIntExtra("MaxReservationCount", 0);
                    }
                    ivDeletetime.setVisibility(View.VISIBLE);
                    tvServicetime.setText(selectedReservationDate + " " + selectedReservationWeek + " " + selectedReservationTime);
                    // The number of slots picked drives the room-mode advance in calculateYFK.
                    timeSlotSize = data.getIntExtra("timeSize", 0);
                    calculateYFK();
                    break;

                case 1003:
                    // Member picked in the search screen; this result bypasses the expiry and lock
                    // checks done in searchMemCard.
                    MemCardBean memCardBean = (MemCardBean) data.getSerializableExtra("data");
                    setMemberInfo(memCardBean);
                    break;

                case 1004:
                    String cardId = data.getStringExtra("scan_result");
                    searchMemCard(cardId);
                    break;

                case 1005:
                    String scanResult = data.getStringExtra("scan_result");
                    // An invalid payment code ends the flow silently, leaving the form as it is
                    // for another try.
                    boolean result = GeneralUtils.linePaycodePass(false, scanResult);
                    if (!result) {
                        return;
                    }
                    showLoading();
                    OnLinePayUtil payUtil = new OnLinePayUtil();
                    payUtil.setCallBack(new OnLinePayUtil.LinepayCallBack() {
                        @Override
                        public void paySuccess(String billCode, PrintBean printBean) {
                            hideLoading();
                            // A successful online payment finishes the screen with RESULT_OK
                            // without calling saveDill, since the pay call carries the order built
                            // by getLinePayData.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }

                        @Override
                        public void payFail() {
                            hideLoading();
                        }

                        @Override
                        public void payCheckNow(String billCode) {
                        }
                    });
                    // An empty member id is passed when no member is attached.
                    String memId=memberInfo!=null?memberInfo.getId():"";
                    payUtil.createTempOrderAndPayNow("27", GeneralUtils.getGsonUtil().toJson(getLinePayData()), "", scanResult, subscribeAdvanceAmount,memId);
                    break;
            }
        }
    }

    /**
     * Keeps the label, the address row and servicetype in step; getSaveDillParams reads
     * servicetype only for non-room orders.
     */
    private void setServiceType(int type, String name) {
        servicetype = type;
        tvServicetype.setText(name);
        if (servicetype == 1) {
            llUseraddress.setVisibility(View.VISIBLE);
        } else {
            llUseraddress.setVisibility(View.GONE);
        }
    }

    private void setMemberInfo(MemCardBean memCardBean) {
        memberInfo = memCardBean;
        // Any member change clears the member id stored on the edited order.
        if (orderDetailBean != null) {
            orderDetailBean.setMemID(null);
        }
        GeneralUtils.dealMemMarks(this, memberInfo, findViewById(R.id.ll_marks));
        GeneralUtils.setMemberIdentify(ivIdentify,memberInfo);
        // Null resets the card row to the search box and blanks every member label. The customer
        // name and phone fields keep what was typed.
        if (memberInfo == null) {
            swipeItem.setVisibility(View.GONE);
            editRounlay.setVisibility(View.VISIBLE);
            swipeItem.scrollAuto(1);
            ctivMemHeader.setImageResource(R.mipmap.header_default);
            tvMemNameShort.setText("");
            tvMemName.setText("");
            tvMemPhone.setText("");
            tvCardNumber.setText("");
            tvPoint.setText("");
            tvMoney.setText("");
            tvTimes.setText("");
        } else {
            editRounlay.setVisibility(View.GONE);
            swipeItem.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(memberInfo.getAvatar())) {
                ctivMemHeader.setImageResource(R.mipmap.header_default);
                String name = "";
                if (memberInfo.getIsDaughterCard() == 1) {
                    name = memberInfo.getDauCardName();
                } else {
                    name = memberInfo.getCardName();
                }
                // Without an avatar, names of 3 or more characters show only their last 2, so a
                // 4-character name "ABCD" shows "CD"; shorter names show in full. A sub-card shows
                // its own card name.
                if (name.length() >= 3) {
                    name = name.substring(name.length() - 2, name.length());
                }
                tvMemNameShort.setText(name);
            } else {
                String path = NewNakeApplication.ImageAddr + memberInfo.getAvatar();
                Glide.with(this).load(path).into(ctivMemHeader);
                tvMemNameShort.setText("");
            }
            text.setText("卡号");
            tvMemName.setText(memberInfo.getCardName());
            tvCardNumber.setText(memberInfo.getCardID());
            tvMemPhone.setText(memberInfo.getMobile());
            tvPoint.setText("积分 " + CommonUtils.showDouble(memberInfo.getPoint(), false));
            tvMoney.setText("余额 ¥" + CommonUtils.deletePoopZero(String.valueOf(GeneralUtils.getMemberMoney(memberInfo))));//余额
            tvTimes.setText("次数 " + memberInfo.getRemainingCount());
            // Attaching a member overwrites the customer name and phone fields with the member's
            // data.
            etUsername.setText(memberInfo.getCardName());
            etUserphone.setText(memberInfo.getMobile());
            etUsername.setSelection(etUsername.length());
            ctivMemHeader.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    GeneralUtils.gotoMemberDetails(SubscribeAddActivity.this, memberInfo, "observer.memberdetails.subscribeadd.close");
                }
            });
        }
        // Rebuilt because balance payment is offered only with a member and the default method
        // differs between members and walk-in customers. The payment choice also resets to that
        // default.
        if (Constant.hasAdvancepaymentSoft && isSubscribeAdd) {
            dealYFKData();
        }
    }

    /**
     * Search type 0 is passed to the search screen; its result arrives as request 1003.
     */
    private void doSearch() {
        Intent intent = new Intent(this, SearchVipActivity.class);
        intent.putExtra("SearchType", 0);
        startActivityForResult(intent, 1003);
    }


    // 获取员工预约类型配置
    private void getStaffType() {
        Map<String, String> params = new HashMap<>();
        // Parsed JSON may carry the flag as Double, Long or Integer, so each is converted to int.
        // A server value of 0 makes staff mandatory (stafftype 1) and shows the row; any other
        // value turns the requirement off. On failure, or when the flag is missing, stafftype
        // stays 0.
        NetClient.postJsonAsyn("FindReservationIsStaffAppointment", params, new NetClient.ResultCallback<BaseResult<Object, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<Object, String, String> result) {
                // 配置IsStaffAppointment为0时需要选择服务员工
                if (result != null) {
                    Object obj = result.getData();
                    if (obj != null && obj instanceof Map) {
                        Map map = (Map) obj;
                        Object sType = map.get("IsStaffAppointment");
                        if (sType != null) {
                            if (sType instanceof Double) {
                                stafftype = ((Double) sType).intValue();
                            } else if (sType instanceof Long) {
                                stafftype = ((Long) sType).intValue();
                            } else if (sType instanceof Integer) {
                                stafftype = (Integer) sType;
                            }
                            llStaff.setVisibility(View.GONE);
                            if (stafftype == 0) {
                                stafftype = 1;
                                llStaff.setVisibility(View.VISIBLE);
                            } else {
                                stafftype = 0; // 不需要选择员工
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    // 查询会员

    private void searchMemCard(String key) {
        // One row is requested and exactly one hit is required. An expired or locked card is
        // rejected with a toast, and setMemberInfo runs in every case, so a failed search also
        // detaches the current member.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("SearchCriteria", key);
        params.put("Type", "0");
        params.put("Page", "1");
        params.put("Row", "1");
        NetClient.postJsonAsyn("SearchMemCardList", params, new NetClient.ResultCallback<BaseResult<List<MemCardBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<MemCardBean>, String, String> result) {
                hideLoading();
                MemCardBean memCardBean = null;
                if (result.getData() != null && result.getData().size() == 1) {
                    memCardBean = result.getData().get(0);
                    boolean isExpire = CommonUtils.checkExpired(String.valueOf(memCardBean.getPassDate()));
                    if (isExpire) {
                        ToastUtil.show("会员已过期!");
                        memCardBean = null;
                    } else if (memCardBean.getState() == 1) { //1锁定
                        ToastUtil.show("会员已锁定!");
                        memCardBean = null;
                    }
                } else {
                    ToastUtil.show("未查询到会员信息");
                }
                setMemberInfo(memCardBean);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
                setMemberInfo(null);
            }
        });
    }


    /**
     * Requires selectedReservationGoods and selectedReservationDate to be non-null, which the save
     * checks guarantee. The date goes from yyyy-MM-dd to yyyyMMdd by removing the dashes.
     */
    private Map<String, String> getSaveDillParams() {
        Map<String, String> params = new HashMap<>();
        if (orderDetailBean != null) {
            params.put("OpenID", orderDetailBean.getOpenID());
            params.put("Id", orderDetailBean.getId());
        }
        if (memberInfo != null) {
            params.put("MemID", memberInfo.getId());
            params.put("MemberID", memberInfo.getId());
            params.put("MemberPwd", etPassword.getText().toString());
        }
        String time = selectedReservationDate; // 选择的服务日期，如 yyyy-MM-dd
        params.put("Mobile", etUserphone.getText().toString().trim());
        params.put("CustomerName", etUsername.getText().toString().trim());
        params.put("ProjectID", selectedReservationGoods.getId());
        params.put("GoodsName", selectedReservationGoods.getGoodsName());
        params.put("ResDate", time.replace("-", ""));
        params.put("TimeSlot", selectedReservationTime);
        if (selectedStaffInfo != null) {
            params.put("TecID", selectedStaffInfo.getTecId()); // 有可能不存在的(没有员工预约情况)
        }
        // Room bookings always send ServiceMode "0"; other orders overwrite it with servicetype.
        params.put("ServiceMode", "0");
        if (reservationType != 1) { // 房台模式--不需要服务方式,只有服务项目才需要服务方式
            params.put("ServiceMode", servicetype + "");
            // 填写了客户地址才传递
            if (!TextUtils.isEmpty(etUseraddress.getText().toString().trim())) {
                params.put("CustomerAddress", etUseraddress.getText().toString().trim());
            }
        }
        params.put("BillMode", reservationType + ""); // 预约类型
        String remark = etRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            params.put("Remark", remark);
        }
        if (!TextUtils.isEmpty(etUsercount.getText().toString().trim())) {
            params.put("CustomerNum", etUsercount.getText().toString().trim()); // 预约人数
        }
        params.put("Source", "3");
        return params;
    }

    /**
     * For new orders with the module on, the member fields are added again along with the creation
     * time in milliseconds, the entered advance as TotalMoney and the project price as OldMoney.
     * advancePayments is then mapped into the Payments JSON, which is an empty array when there is
     * no advance.
     */
    private void saveDill() {
        Map<String, String> params = getSaveDillParams();
        if (Constant.hasAdvancepaymentSoft && isSubscribeAdd) {
            if (memberInfo != null) {
                params.put("MemID", memberInfo.getId());
                params.put("MemberID", memberInfo.getId());
                params.put("MemberPwd", etPassword.getText().toString());
            }
            long millis = new Date().getTime();
            params.put("PaymentCreateTime", String.valueOf(millis));

            params.put("TotalMoney", String.valueOf(subscribeAdvanceAmount));
            params.put("OldMoney", String.valueOf(selectedReservationGoods.getPrice()));

            List<SubscribeAddAdvanceChargeBean> pays = new ArrayList<>();
            if (advancePayments.size() > 0) {
                for (AddAdvanceChargeBean chargeBean : advancePayments) {
                    SubscribeAddAdvanceChargeBean subscribeAddAdvanceChargeBean = new SubscribeAddAdvanceChargeBean();
                    subscribeAddAdvanceChargeBean.setChangeType(chargeBean.getChangeType());
                    subscribeAddAdvanceChargeBean.setPayAmount(chargeBean.getPaymentAmount());
                    subscribeAddAdvanceChargeBean.setPayContent(chargeBean.getPayContent());
                    subscribeAddAdvanceChargeBean.setPaymentCode(chargeBean.getPaymentCode());
                    pays.add(subscribeAddAdvanceChargeBean);
                }
            }
            params.put("Payments", GeneralUtils.getGsonUtil().toJson(pays));
        }

        showLoading();
        NetClient.postJsonAsyn("SaveReservationOrderInfo", params, new NetClient.ResultCallback<BaseResult<Object, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<Object, String, String> result) {
                hideLoading();
                // The original launch intent is returned with RESULT_OK so the caller can refresh
                // its list.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
            }
        });
    }


    /**
     * Mirrors the order fields of getSaveDillParams into the online-pay order. The single payment
     * entry uses the scan-payment code 005 for the full advance amount.
     */
    private OnLinePayParams getLinePayData() {
        OnLinePayParams data = new OnLinePayParams();
        OnLinePayParams.OrderBean orderBean = new OnLinePayParams.OrderBean();
        orderBean.setSource("3");
        orderBean.setBillMode(String.valueOf(reservationType));
        if (selectedReservationGoods != null) {
            orderBean.setProjectID(selectedReservationGoods.getId());
        }
        if (orderDetailBean != null) {
            orderBean.setOpenID(orderDetailBean.getOpenID());
            orderBean.setId(orderDetailBean.getId());
        }

        orderBean.setTimeSlot(selectedReservationTime);
        if (memberInfo != null) {
            orderBean.setMemID(memberInfo.getId());
            orderBean.setMemberID(memberInfo.getId());
            orderBean.setMemberPwd(etPassword.getText().toString().trim());
        }
        String time = selectedReservationDate; // 选择的服务日期，如 yyyy-MM-dd
        // Same precondition as in getSaveDillParams: this runs only after save validation, so the
        // date is non-null.
        orderBean.setResDate(time.replace("-", ""));

        orderBean.setMobile(etUserphone.getText().toString().trim());
        orderBean.setCustomerName(etUsername.getText().toString().trim());
        orderBean.setGoodsName(selectedReservationGoods.getGoodsName());
        if (selectedStaffInfo != null) {
            orderBean.setTecID(selectedStaffInfo.getTecId()); // 有可能不存在的(没有员工预约情况)
        }
        orderBean.setServiceMode("0");
        if (reservationType != 1) { // 房台模式--不需要服务方式,只有服务项目才需要服务方式
            orderBean.setServiceMode(servicetype + "");
            // 填写了客户地址才传递
            if (!TextUtils.isEmpty(etUseraddress.getText().toString().trim())) {
                orderBean.setCustomerAddress(etUseraddress.getText().toString().trim());
            }
        }
        if (!TextUtils.isEmpty(etUsercount.getText().toString().trim())) {
            orderBean.setCustomerNum(etUsercount.getText().toString().trim()); // 预约人数
        }
        orderBean.setRemark(etRemark.getText().toString().trim());
        data.setOrder(orderBean);

        List<OnLinePayParams.PaymentsBean> payments = new ArrayList<>();
        OnLinePayParams.PaymentsBean bean = new OnLinePayParams.PaymentsBean();
        bean.setPaymentCode("005");
        bean.setPayAmount(String.valueOf(subscribeAdvanceAmount));
        payments.add(bean);
        data.setPayments(payments);

        return data;
    }


    // region  **************************************预约金功能**********************************************

    private LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
    /**
     * Filled by dealYFKData from the login info; it supplies the default payment methods, the
     * gift-first setting and the password switch.
     */
    private SysArgumentsBean sysArguments = null;


    /**
     * Set from the advance field when saving. It is used by saveDill, by the single-entry payment
     * builder and by the online pay request.
     */
    private double subscribeAdvanceAmount = 0; // 预约金额
    /**
     * Number of time slots from the picker; reset to 0 when the time is cleared.
     */
    private int timeSlotSize = 0; // 预约时间段数量

    /**
     * Payment entries sent with the next save; rebuilt for each save attempt so the entries always
     * match the current amount.
     */
    private ArrayList<AddAdvanceChargeBean> advancePayments = new ArrayList<>();

    private void dealYFKData() {
        // The selection starts at index 0 and the lists are cleared first, so a method from the
        // previous member cannot stay selected.
        llYFK.setVisibility(View.VISIBLE);
        selectedAdvancePayIndex = 0;
        advancePaymentsShow = null;
        dealedPayList=null;

        final InputFilter[] filters = new InputFilter[2];
        // At most 8 characters with 2 decimals; the watcher below also caps the value at 100000.
        filters[0] = new InputFilter.LengthFilter(8);//最大长度为8
        filters[1] = new MoneyValueFilter().setDigits(2);//设置保留两位小数
        etAdvanceAmount.setFilters(filters);
        etAdvanceAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString();
                    if (!TextUtils.isEmpty(text)) {
                        double advancePrice = CommonUtils.getDoubleValue(text);
                        if (advancePrice > 100000) {
                            etAdvanceAmount.setText("100000");
                            etAdvanceAmount.setSelection(etAdvanceAmount.length());
                        }
                    }
                }
            }
        });
        // Adds recalculation of the advance whenever the people count changes, alongside the
        // clamping watcher from onCreate.
        etUsercount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateYFK();
            }
        });

        // The payment list comes from a cached JSON string; with no cache, no methods or nothing
        // left after filtering, the picker stays empty and getSelectPay returns null.
        String subscribe_money_paylist = MMKVCacheUtil.getStringMulti("subscribe_money_paylist");
        if (TextUtils.isEmpty(subscribe_money_paylist)) return;
        SubscribePayMethod payMethod = JSON.parseObject(subscribe_money_paylist, SubscribePayMethod.class);
        if (payMethod == null) return;
        List<SubscribePayMethod.ListBean> list = payMethod.getList();
        if (list == null || list.size() <= 0) return;
        // Without a member, the first entry with code 002 is removed, since the code's own comment
        // marks it as balance payment.
        if (memberInfo == null) {  //未使用会员，不显示余额支付
            for (SubscribePayMethod.ListBean bean : list) {
                if (bean.getPaymentCode().equals("002")) {
                    list.remove(bean);
                    break;
                }
            }
        }
        int size = list.size();
        if (size <= 0) return;
        dealedPayList = new ArrayList<>();
        dealedPayList.addAll(list);
        if (loginBean != null) {
            sysArguments = loginBean.getSysArguments();
        }
        String findCode = "";
        if (sysArguments != null) {
            if (memberInfo == null) {
                findCode = sysArguments.getSankeDefaultPayment();  //散客默认支付方式
            } else {
                findCode = sysArguments.getMemberDefaultPayment();   //会员默认支付方式
            }
        }
        // With no configured default, "001" is searched for; if no entry matches, the selection
        // stays at index 0.
        if (TextUtils.isEmpty(findCode)) {
            findCode = "001";
        }
        for (int i = 0; i < size; i++) {
            if (list.get(i).getPaymentCode().equals(findCode)) {
                selectedAdvancePayIndex = i;
                break;
            }
        }
        advancePaymentsShow = new String[size];
        for (int i = 0; i < size; i++) {
            SubscribePayMethod.ListBean data = list.get(i);
            advancePaymentsShow[i] = data.getPaymentName();
        }
        getSelectPay();
    }

    /**
     * Hides the password row first, then shows it only for code 002 when the password switch is on
     * and the member is not a sub-card and has a password set. An index out of range is caught and
     * logged, and null is returned.
     */
    private SubscribePayMethod.ListBean getSelectPay() {
        vPassword.setVisibility(View.GONE);
        llPassword.setVisibility(View.GONE);
        SubscribePayMethod.ListBean listBean = null;
        try {
            if (dealedPayList != null) {
                listBean = dealedPayList.get(selectedAdvancePayIndex);
                if (listBean != null) {
                    tvAdvancepayment.setText(listBean.getPaymentName());
                    //-------------判断是否需要验证密码: 余额支付开启密码验证且 非子卡会员设置了密码----------------//
                    if (sysArguments != null && sysArguments.getIsEnableSecurityPwd() == 1 && memberInfo != null && memberInfo.getIsDaughterCard() != 1 && memberInfo.getIsExistPwd() == 1) {
                        if (listBean.getPaymentCode().equals("002")) {
                            vPassword.setVisibility(View.VISIBLE);
                            llPassword.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
            e.printStackTrace();
        }
        return listBean;
    }

    /**
     * 获取余额支付|赠送金额支付 日志记录数据
     */
    private AddAdvanceChargeBean getBalancePayLogBean(boolean isBalance, double accountPayMoney) {
        // Builds one prepaid log entry of type 0. Code 002 is used for the balance part and 011
        // for the gift part, and each entry carries the typed password and the member id.
        String payContent = "";
        String paymentCode = "";
        String memberPwd = etPassword.getText().toString();
        AddAdvanceChargeBean addLog = new AddAdvanceChargeBean();

        if (loginBean != null) {
            addLog.setShopID(loginBean.getShopID());
        }
        addLog.setChangeType(0); //0表示预约预付
        addLog.setPayContent(payContent);
        if (isBalance) { //余额支付
            paymentCode = "002";
        } else {//赠送金额支付
            paymentCode = "011";
        }
        addLog.setPaymentCode(paymentCode);
        addLog.setPaymentAmount(accountPayMoney);
        addLog.setMemberPwd(memberPwd);
        if (memberInfo != null) {
            addLog.setMemberID(memberInfo.getId());
        }
        return addLog;
    }


    /**
     * Used for cash, POS and card payments: one entry for the full advance amount, with an empty
     * password and the given content and code.
     */
    private List<AddAdvanceChargeBean> getAddAdvanceChargeList(String payMethod, String paymentCode) {
        List<AddAdvanceChargeBean> data = new ArrayList<>();
        AddAdvanceChargeBean addLog = new AddAdvanceChargeBean();
        if (loginBean != null) {
            addLog.setShopID(loginBean.getShopID());
        }
        addLog.setChangeType(0); //0表示预约预付
        addLog.setPayContent(payMethod);
        addLog.setPaymentCode(paymentCode);
        addLog.setPaymentAmount(subscribeAdvanceAmount);
        addLog.setMemberPwd("");
        if (memberInfo != null) {
            addLog.setMemberID(memberInfo.getId());
        }
        data.add(addLog);
        return data;
    }

    /**
     * 预约金计算
     */
    private void calculateYFK() {
        // Amount is price × count. Non-room orders (type 0) use the people count, so price 50 with
        // 3 people gives 150; room orders use the slot count, so price 50 with 2 slots gives 100.
        // A count of 0 or less is treated as 1, and a missing project counts as price 0.
        if (Constant.hasAdvancepaymentSoft && isSubscribeAdd) {//开启了预约金软件模块
            double goodPrice = selectedReservationGoods != null ? selectedReservationGoods.getPrice() : 0;
            double subscribeCount =0;
            if(reservationType ==0){//不是房台预约时,预约金额=单价*预约人数
                subscribeCount =CommonUtils.getDoubleValue(etUsercount.getText().toString());
            }else{//房台预约时,预约金额=单价*时间段大小
                subscribeCount =timeSlotSize;
            }
            subscribeCount =subscribeCount<=0?1:subscribeCount;
            double finalCount = CommonUtils.doubleMulti(goodPrice, subscribeCount);
            etAdvanceAmount.setText(CommonUtils.showDouble(finalCount, true));
            etAdvanceAmount.setSelection(etAdvanceAmount.length());
        }
    }
    //endregion
}
