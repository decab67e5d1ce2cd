/*
 * Shows the personal-center screen: a four-column grid of menu entries, plus shop, operator and
 * daily figures fetched from the server each time the fragment becomes visible. The grid entries
 * depend on the login's account type, its password state and the device model. onCreateView binds
 * the views, registers an observer for security-grade notifications and builds the grid, and
 * onDestroyView undoes the registration and binding. The names array drives both what the grid
 * shows and how clicks are dispatched, because the click handler matches on the label text.
 * Results from the hand-over screen log the user out, and results from the personal-info screen
 * reload the master info.
 */
package com.lanrobex.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseFragment;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MasterInfoBean;
import com.lanrobex.app.ui.activity.BusinessEntryActivity;
import com.lanrobex.app.ui.activity.ChangePasswordActivity;
import com.lanrobex.app.ui.activity.CommonWebViewActivity;
import com.lanrobex.app.ui.activity.ContactUsActivity;
import com.lanrobex.app.ui.activity.FeedbackActivity;
import com.lanrobex.app.ui.activity.HandOverActivity;
import com.lanrobex.app.ui.activity.LoginOnTrialUseDialog;
import com.lanrobex.app.ui.activity.PerformanceDetailsActivity;
import com.lanrobex.app.ui.activity.PersonalActivity;
import com.lanrobex.app.ui.activity.PrintingSettingsActivity;
import com.lanrobex.app.ui.activity.PushSettingActivity;
import com.lanrobex.app.ui.activity.SecurityPointActivity;
import com.lanrobex.app.ui.activity.accountunregister.AccountUnregisterAct;
import com.lanrobex.app.ui.activity.accountunregister.AccountUnregisterStatusAct;
import com.lanrobex.app.ui.adapter.CenterRvAdapter;
import com.lanrobex.app.ui.observer.ItemObserver;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.component.InternalProcess;
import com.nake.modulebase.net.netlog.Logan;
import com.nake.modulebase.net.netlog.NetLog;
import com.nake.modulebase.net.netlog.WebsocketLog;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.xuexiang.xupdate.XUpdate;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalCenterFragment extends BaseFragment {
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_passdate)
    TextView tvPassdate;
    @BindView(R.id.iv_customer_head)
    CircleTextImageView ivCustomerHead;
    @BindView(R.id.iv_aqpf)
    ImageView ivAQPF;
    /**
     * Profile values copied from the last master-info response so click handlers can pass them to
     * other screens; they start as empty strings, not null.
     */
    private String masteraccount = "";
    private String shopName = "";
    private String masterName = "";
    private String userName = "";
    private String phoneNum = "";
    private String personalAddr = "";
    /**
     * Stays null until the first master-info response with data arrives, and the "联系我们" entry
     * refuses to open while it is null.
     */
    private MasterInfoBean masterinfo = null;

    private CenterRvAdapter adapter;
    /**
     * names and photoIds are parallel arrays: the same index is the same grid cell, and names is
     * read again by the click listener to decide what a tap does.
     */
    private String[] names;
    private int[] photoIds;
    private LoginBean loginBean;
    @BindView(R.id.RvIcon)
    RecyclerView RvIcon;
    private ArrayList<HashMap> rvData;

    /**
     * Only logs; data loading happens in onFragmentVisibleChange instead, so it repeats on every
     * reappearance.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        LogUtils.v("  第一次 可见  ");



    }

    /**
     * 对用户是否可见的监听方法
     *
     * @param isVisible isVisible为true时可见,反之不可见
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtils.i(" 界面对用户是否可见 isVisible： " + isVisible);
        // Refetches on every change to visible, so today's member, sales and recharge figures are
        // current whenever the user comes back; the request is asynchronous and the views fill in
        // later.
        if (isVisible) {
            getMasterInfo();
        }

    }


    @BindView(R.id.ll_other_settings)
    LinearLayout ll_other_settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.v("  个人中心的 布局  ");
        View view = inflater.inflate(R.layout.fragment_personalcenter, container, false);
        // Binding must come before initView, which writes straight into the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so notifications are only handled
        // while the bound views exist.
        ObserverManager.getManager().registerObserver(observer);
        initView();
        return view;
    }

    private void initView() {
        // Everything from the account-type check onward dereferences loginBean without a null
        // check, so this screen requires a logged-in session.
        loginBean = NewNakeApplication.getInstance().getLoginInfo();
        // The icon starts hidden. With no cached grade, a lookup is started instead of deciding
        // now, and setSecurityWarning recomputes visibility later from whatever is cached.
        ivAQPF.setVisibility(View.GONE);
        if (GeneralUtils.securitySecondBean == null) {
            GeneralUtils.findCompAccountSecrityCompGrade(false);
        } else {
            // Only the "admin" master account with a grade under 80 sees the warning: a grade of
            // 75 shows the icon, while 80 leaves it hidden.
            if (loginBean != null && loginBean.getMasterAccount().equals("admin")) {
                if (GeneralUtils.securitySecondBean.getCompGrade() < 80) {
                    ivAQPF.setVisibility(View.VISIBLE);
                }
            }
        }

        boolean isMobileModel =  NewNakeApplication.getInstance().isMobile();
        if (!isMobileModel){
            // INVISIBLE rather than GONE keeps the row's space in the layout on non-mobile models.
            ll_other_settings.setVisibility(View.INVISIBLE);
        }else{
            ll_other_settings.setVisibility(View.VISIBLE);
        }

        // Every branch yields exactly eight labels and eight icons, so the grid always has two
        // full rows of four. An entry that does not apply is replaced by "" and icon 0 instead of
        // being removed. For example, account type 0 without a password on a mobile model leaves
        // cell 3 blank, while the same account with a password fills cell 3 with "移动支付" and shifts
        // "修改密码" into cell 1.
        if (loginBean.getAccountType() == 0) {
            boolean isHavePwd = loginBean.getHavePwd() == 1;
            if (!isHavePwd) {
                //未设置过密码
                if (isMobileModel) {
                    names = new String[]{"个人信息", "打印设置", "移动支付", "", "联系我们", "意见反馈", "给我评分", "更新版本"};
                }else{
                    names = new String[]{"个人信息", "打印设置", "移动支付", "", "联系我们", "意见反馈", "给我评分", ""};
                }
                photoIds = new int[]{R.mipmap.icon_personal_information, R.mipmap.icon_print_settings, R.mipmap.icon_mobile_payment, 0, R.mipmap.icon_call_us, R.mipmap.icon_feedback, R.mipmap.icon_score, R.mipmap.icon_updata};
            } else {
                if (isMobileModel) {
                    names = new String[]{"个人信息", "修改密码", "打印设置", "移动支付", "联系我们", "意见反馈", "给我评分", "更新版本"};
                }else {
                    names = new String[]{"个人信息", "修改密码", "打印设置", "移动支付", "联系我们", "意见反馈", "给我评分", ""};
                }
                photoIds = new int[]{R.mipmap.icon_personal_information, R.mipmap.icon_change_password, R.mipmap.icon_print_settings, R.mipmap.icon_mobile_payment, R.mipmap.icon_call_us, R.mipmap.icon_feedback, R.mipmap.icon_score, R.mipmap.icon_updata};
            }
        } else {
            if (isMobileModel) {
                names = new String[]{"个人信息", "打印设置", "", "", "联系我们", "意见反馈", "给我评分", "更新版本"};
            }else{
                names = new String[]{"个人信息", "打印设置", "", "", "联系我们", "意见反馈", "给我评分", ""};
            }
            photoIds = new int[]{R.mipmap.icon_personal_information, R.mipmap.icon_print_settings, 0, 0, R.mipmap.icon_call_us, R.mipmap.icon_feedback, R.mipmap.icon_score, R.mipmap.icon_updata};
        }
        // Without the update entry its slot shows no icon either.
        if (!isMobileModel) {
            photoIds[7] = 0;
        }


        // Each cell becomes a map keyed "name" and "photoId", and that list is what
        // CenterRvAdapter receives.
        rvData = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            HashMap map = new HashMap();
            map.put("name", names[i]);
            map.put("photoId", photoIds[i]);
            rvData.add(map);
        }
        adapter = new CenterRvAdapter(rvData);

        showRv(adapter, RvIcon);

        // The label at the tapped position selects the action, so the blank "" cells match no case
        // and do nothing when tapped.
        adapter.setOnItemClickListener(position -> {
            switch (names[position]) {
                case "个人信息":
                    // Request code 390 is checked in onActivityResult, where an OK result triggers
                    // a fresh getMasterInfo so edited details show up.
                    startActivityForResult(
                            new Intent(getActivity(), PersonalActivity.class)
                                    .putExtra("personalname", userName)
                                    .putExtra("personalphone", phoneNum)
                                    .putExtra("personaladdr", personalAddr),
                            390
                    );
                    break;
                case "修改密码":
                    startActivity(new Intent(getActivity(), ChangePasswordActivity.class).putExtra("masteraccount", masteraccount));
                    break;
                case "打印设置":
                    startActivity(PrintingSettingsActivity.class);
                    break;
                case "移动支付":
                    BusinessEntryActivity.openPaysettingPage(getContext());
                    break;
                case "联系我们":
                    if (masterinfo == null) {
                        ToastUtil.show("未获取到展示信息");
                        // This return only leaves the lambda, so the tap is simply ignored after
                        // the toast.
                        return;
                    }
                    startActivity(new Intent(getActivity(), ContactUsActivity.class).putExtra("contactinfo", masterinfo));
                    break;
                case "意见反馈":
                    startActivity(FeedbackActivity.class);
                    break;
                case "更新版本":
                    LogUtils.v("  检查更新 ");
                    ToastUtil.show("正在检查更新...");
                    checkUpdate();
                    break;
                case "给我评分":
                    Uri uri;
                    Intent intent;
                    try {
                        // The store URI is built from this app's package name. If no app can
                        // handle it, startActivity throws, and the catch turns that into a toast.
                        uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show("您的手机没有安装Android应用市场");
                        e.printStackTrace();
                    }
                    break;
                case "激活签到":
                    LuckPayFactory.getInstance().doAction(0, getActivity(), 0, null, null, null, null);
                    break;
            }
        });

        shopName = loginBean.getShopName();
        TvShopName.setText(shopName);
        tvVersion.setText("版本：" + loginBean.getVersionName());
        String passDate = "";
        // Type 2 is shown as permanently valid. Otherwise the date is cut at its first space, so
        // any time part after a space is dropped, and a null date shows as empty.
        if (loginBean.getType() == 2) {
            passDate = "永久有效";
        } else {
            passDate = loginBean.getPassDate();
            if (passDate != null) {
                int index = passDate.indexOf(" ");
                if (index != -1) {
                    passDate = passDate.substring(0, index);
                }
            } else {
                passDate = "";
            }
        }
        tvPassdate.setText("有效期：" + (passDate));
        String CustomerImg = loginBean.getHeadImage();
        // The head image is only requested for a non-empty URL, so the view keeps its layout
        // default otherwise.
        if (CustomerImg != null && CustomerImg.length() > 0) {
            Glide.with(this).load(CustomerImg).into(ivCustomerHead);
        }
        LogUtils.d("客服头像：" + CustomerImg);
        String customer = loginBean.getCustomerNickName();
        if (customer != null) {
            // Nicknames longer than three characters are cut to their first three, so a
            // five-character name shows only its first three characters after the prefix. A null
            // nickname shows the prefix alone.
            if (customer.length() > 3) {
                customer = customer.substring(0, 3);
            }
            customer = "咨询顾问 " + customer;
        } else {
            customer = "咨询顾问";
        }
        tvCustomerName.setText(customer);
    }

    /**
     * Handles two actions: the info action re-evaluates the warning icon, and the enter action
     * opens the security page using the cached grade's URL, but only when a grade is cached.
     */
    private ItemObserver observer = new ItemObserver("PersonalCenterFragment") {
        @Override
        public void receiveNotify(Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && !TextUtils.isEmpty(action)) {
                    if(action.equals("observer.company.security.second.info")) {
                        setSecurityWarning();
                    }

                    if (action.equals("observer.company.security.second.enter")) {
                        if (GeneralUtils.securitySecondBean != null) {
                            SecurityPointActivity.runActivity(getActivity(), "企业安全评分", GeneralUtils.securitySecondBean.getAgentPCUrl());

                        }
                    }
                }
            }
        }
    };

    /**
     * Unlike initView, which can only show the icon, this sets it both ways, so a grade that rises
     * to 80 or more hides it again.
     */
    private void setSecurityWarning() {
        if (GeneralUtils.securitySecondBean != null) {
            if (loginBean != null && loginBean.getMasterAccount().equals("admin")) {
                if (GeneralUtils.securitySecondBean.getCompGrade() < 80) {
                    ivAQPF.setVisibility(View.VISIBLE);
                } else {
                    ivAQPF.setVisibility(View.GONE);
                }
            } else {
                ivAQPF.setVisibility(View.GONE);
            }
        } else {
            ivAQPF.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Re-evaluated on every resume because the cached grade is a static that other screens may
        // have refreshed.
        setSecurityWarning();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // ButterKnife's unbind clears the bound view fields, which is why setMasterInfo checks
        // TvOperator for null when a late response arrives.
        ObserverManager.getManager().unRegisterObserver(observer);
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    Unbinder unbinder;

    @BindView(R.id.TvShopName)
    TextView TvShopName; //商户名称
    @BindView(R.id.TvOperator)
    TextView TvOperator; //操作员
    @BindView(R.id.TvJurisdiction)
    TextView TvJurisdiction; //权限
    @BindView(R.id.TvAddMemberNumbers)
    TextView TvAddMemberNumbers; //今日增加会员数
    @BindView(R.id.TvTodaySalesVolume)
    TextView TvTodaySalesVolume; //今日销售额
    @BindView(R.id.TvTodatSprintAmount)
    TextView TvTodatSprintAmount; //今日充值金额
    @OnClick({R.id.BtnShiftOver, R.id.TvTermsOfService, R.id.TvPrivacyPolicy,
            R.id.TvExitAccount, R.id.TvOpen, R.id.CivDefaultAvatar, R.id.tv_push_set, R.id.iv_aqpf,R.id.ll_customer,R.id.tv_unregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BtnShiftOver:
                //交接班
                startActivityForResult(
                        new Intent(getActivity(), HandOverActivity.class)
                                .putExtra("shopname", shopName)
                                .putExtra("operator", masterName),
                        190);
                break;
            case R.id.TvTermsOfService:
                //服务条款
                Intent terms = new Intent(getActivity(), CommonWebViewActivity.class);
                terms.putExtra("TitleName", "服务条款");
                terms.putExtra("LoadUrl", "https://www.shopvendor.example/a/service.html");
                startActivity(terms);
                break;
            case R.id.TvPrivacyPolicy:
                //隐私政策
                Intent policy = new Intent(getActivity(), CommonWebViewActivity.class);
                policy.putExtra("TitleName", "隐私政策");
                policy.putExtra("LoadUrl", "https://www.shopvendor.example/a/privacy.html");
                startActivity(policy);
                break;
            case R.id.TvExitAccount:
                //账号退出
                LogUtils.v(" 退出  ");
                exitApp();

                break;
            case R.id.TvOpen:
                //业绩详情
                startActivity(
                        new Intent(getActivity(), PerformanceDetailsActivity.class)
                                .putExtra("shopname", shopName)
                                .putExtra("operator", masterName));
                break;
            case R.id.CivDefaultAvatar:
                //点击头像
                LogUtils.v(" 点击logo  ");


                // Counts taps that follow the previous tap within 400 ms; slow taps are logged but
                // do not reset the count. The toggle fires once five fast taps have accumulated,
                // so the quickest path is six taps in a row.
                if (isVeryFastClick()) {
                    LogUtils.v(" 此次比较快 " + times);
                    times++;
                } else {
                    LogUtils.v(" 此次点击慢了" + times);
                }
                if (times > 4) {
                    times = 0;
                    // Turning debug on first starts the websocket log and initialises Logan via
                    // startNetLog; turning it off only clears the flag.
                    if (NetLog.getDebugState()) {
                        ToastUtil.show("关闭了调试模式", 2600);
                        NetLog.setDebug(false);
                    } else {
                        ToastUtil.show("打开了调试模式", 2600);
                        startNetLog();
                        NetLog.setDebug(true);
                        NetLog.v("test FLAVOR: qt");

                    }
                }
                break;

            case R.id.tv_push_set:
                startActivity(new Intent(getContext(), PushSettingActivity.class));
                break;
            case R.id.iv_aqpf:
                // With no cached grade, a tap starts a lookup with the flag set to true; otherwise
                // it opens the security page directly.
                if (GeneralUtils.securitySecondBean == null) {
                    GeneralUtils.findCompAccountSecrityCompGrade(true);
                } else {
                    SecurityPointActivity.runActivity(getActivity(), "企业安全评分", GeneralUtils.securitySecondBean.getAgentPCUrl());
                    Log.i("DEVTAG", GeneralUtils.securitySecondBean.getAgentPCUrl());
                }
                break;

            case R.id.ll_customer:
                startActivity(new Intent(getContext(), LoginOnTrialUseDialog.class));
                break;

            //账号注销
            case R.id.tv_unregister:

                // The server's logout state decides the destination: data "0" or "1" opens the
                // status page, and any other value opens the application page. A null response or
                // null data only hides the loading indicator.
                showLoading();
                NetClient.postJsonAsyn("GetCompLogoutState", new HashMap<String, String>(),
                        new NetClient.ResultCallback<BaseResult<String, String, String>>() {
                            @Override
                            public void onSuccess(int errorCode, BaseResult<String, String, String> response) {
                                hideLoading();
                                if (null != response && null != response.getData()){
                                    String status = response.getData();
                                    if (status.equals("0") || status.equals("1")){
                                        //跳转至申请状态页
                                        startActivity(new Intent(getContext(), AccountUnregisterStatusAct.class));
                                    }else {
                                        //跳转至申请注销页
                                        startActivity(new Intent(getContext(), AccountUnregisterAct.class));
                                    }
                                }

                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                hideLoading();
                                ToastUtil.show(msg);
                            }
                        });
                break;

        }
    }


    /**
     * A successful response with null data changes nothing, so earlier values and views are kept.
     * A failure only shows the server message.
     */
    public void getMasterInfo() {
        NetClient.postJsonAsyn("GetMasterInfo", new HashMap<String, String>(), new NetClient.ResultCallback<BaseResult<MasterInfoBean, String, String>>() {
            @Override
            public void onSuccess(int errorCode, BaseResult<MasterInfoBean, String, String> response) {
                LogUtils.d("  成功了 ");
                if (response.getData() != null) {
                    setMasterInfo(response.getData());
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * The fields are stored before the view check, so click handlers get the new values even after
     * the views are unbound; personalAddr, however, is only updated past that check.
     */
    private void setMasterInfo(MasterInfoBean data) {
        if (data == null) return;
        masterinfo = data;
        masteraccount = data.getMasterAccount();
        masterName = data.getMasterName();
        userName = data.getMasterName();
        phoneNum = data.getMobile();
        if (TvOperator == null) {
            Log.d("deubg", "  TvOperator is null");
            return;
        }
        if (TextUtils.isEmpty(masterName)) {
            TvOperator.setText("");
        } else {
            TvOperator.setText(masterName);
        }
        TvJurisdiction.setText(data.getRoleName());
        // The member count is an int shown as plain digits, while the two money figures go through
        // CommonUtils.showDouble.
        TvAddMemberNumbers.setText(Integer.toString(data.getNewMembersToday()));
        TvTodaySalesVolume.setText(CommonUtils.showDouble(data.getSalesToday(), true));
        TvTodatSprintAmount.setText(CommonUtils.showDouble(data.getRechargeCountToday(),
                true));
        personalAddr = data.getAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.v("  requestCode: " + requestCode + "   resultCode: " + resultCode);
        // Each request code is tested separately, and only RESULT_OK acts; a cancelled screen
        // changes nothing.
        if (requestCode == 190 && resultCode == Activity.RESULT_OK) {
            exitApp();
        }
        if (requestCode == 390 && resultCode == Activity.RESULT_OK) {
            getMasterInfo();
        }
    }


    private void exitApp() {
        LogUtils.f(" ================ exit app now ===============");
        // Sets Constant.ALIAS_RESET_TIMES to 3, closes the host activity, then asks the
        // application to open the login screen.
        Constant.ALIAS_RESET_TIMES = 3;
        getActivity().finishActivity(-1);
        getActivity().finish();

        NewNakeApplication.getInstance().jumpToLoginActivity();
    }


    /**
     * Fast-tap counter for the avatar; it only returns to zero after the debug toggle fires, and
     * it lives as long as this fragment instance.
     */
    private int times = 0;
    private final int MIN_CLICK_DELAY_TIME = 400;
    private long lastClickTime = 0;

    //是否快速连续点击
    private boolean isVeryFastClick() {
        // Returns true when this call comes within 400 ms of the previous one, inclusive, and
        // always records the current time. Taps at 0, 300 and 800 ms give true for the second tap
        // and false for the third, because the gap there is 500 ms.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }


    /**
     * <p>Description: 開啓日志功能</p>
     */
    private void startNetLog() {
        // The websocket log instance is obtained before its request is started, then file logging
        // is initialised.
        WebsocketLog.getInstance();
        WebsocketLog.startRequest();
        Logan.init();
        //开启调试日志
        NetLog.setDebug(true);
    }

    private String mUpdateUrl;

    public PersonalCenterFragment() {
        // The upgrade address is read once, when the fragment is constructed, and every later
        // checkUpdate reuses that value.
        mUpdateUrl = InternalProcess.getInstance().getUpgradeAddr();
    }

    /**
     * 支持后台更新
     */
    private void checkUpdate() {
        // Uses the fragment's activity and the stored address; background update support lets the
        // download continue while the user leaves the dialog.
        XUpdate.newBuild(getActivity())
                .updateUrl(mUpdateUrl)
                .supportBackgroundUpdate(true)
                .update();
    }

    private void showRv(RecyclerView.Adapter adapter, RecyclerView rvIcon) {
        // Four columns turn the eight entries into two rows.
        rvIcon.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        rvIcon.setAdapter(adapter);
    }
}
