package com.lanrobex.app.ui.activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.data.bean.HXStasffBean;
import com.lanrobex.app.device.LuckPayFactory;
import com.lanrobex.app.device.PrinterFactory;
import com.lanrobex.app.intf.QueryPayCallback;
import com.lanrobex.app.net.NetStateReceiver;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.StaffAndClassBean;
import com.lanrobex.app.pay.SxfPosService;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.lanrobex.app.ui.widget.MDialog;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;
import java.util.ArrayList;

/**
 * 订单结算 页面
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.RvPayOne)
    RecyclerView RvPayOne;
    @BindView(R.id.EtPayPassword)
    EditText EtPayPassword;
    @BindView(R.id.fl_flowerstage)
    FrameLayout flFlowerstage;
    @BindView(R.id.ll_payunion)
    LinearLayout llPayunion;
    @BindView(R.id.BtnUnion)
    Button BtnUnion;

    /**
     * 会员详情
     */
    private MemCardBean memberInfo = null;
    /**
     * 是否是银联一体机模式
     */
    private boolean stateUnion = false;

    /**
     * 消费类型
     */
    private int consumeType = -1;
    /**
     * 是否需要密码校验
     */
    private boolean isNeedPassword = false;
    /**
     * 优惠券支持叠加限制
     */
    private int couponSupportMultiple = 0;
    /**
     * 油站可叠加的优惠券
     */
    private int couponOilSupportMultiple = 0;
    /**
     * 促销活动的金额
     */
    private double activityAmount = 0;
    /**
     * 所有的商品数据
     */
    private ArrayList<ShowGoodsBean> goodsList = null;
    /**
     * 抹零金额
     */
    private double zeroAmount = 0;
    /**
     * 手动折扣或减免的优惠金额
     */
    private double singleAmount = 0;
    /**
     * 使用抹零
     */
    private boolean zeroState = false;
    /**
     * 折扣比例或减免金额保存在这里
     */
    private double singleRatio = 1;
    /**
     * 1-折扣   2-减免
     */
    private int singleState = 1;
    /**
     * 记录客户端当前交易请求的唯一ID
     */
    private String requestId = "";
    /**
     * 存放当前选中且有效的支付方式
     */
    private ArrayList<PaymentConfigBean> selectedPayment = new ArrayList<>();

    private double oilTotalMoney;//传递的订单总金额
    private GunBean currentGunBean;//当前选择的枪
    /**
     * 使用延迟任务类
     */
    private Handler delayQuery = new Handler();
    private QueryPayCallback queryPay;
    /**
     * 是否选中银联
     */
    private boolean bankUnionPaySelect = false;
    /**
     * 当前的服务员
     */
    private ArrayList<StaffAndClassBean> selectStaffList = null;
    /**
     * 当前的开单服务员
     */
    private ArrayList<HXStasffBean> toServiceStaff = null;
    /**
     * 优惠券
     */
    public static ArrayList<ChooseCouponBean> couponList;
    private View rootView = null;
    private ViewTreeObserver.OnGlobalLayoutListener listener = null;
    private Drawable swFocus, swUnFocus;
    private LoginBean loginBean = null;

    private LuckPayFactory.LuckPayInterfaceCallBack payInterfaceCallBack = null;

    /**
     * 判断在线支付是否是选中状态
     */
    private boolean onlinePaySelect = false;

    /**
     * 判断油族花是否是选中状态
     */
    private boolean flowerStageSelect = false;

    /**
     * 是否已经点击过支付，如果在支付过程中的话则不允许再次点击
     */
    private boolean isClickedPay = false;

    /**
     * 在控制折扣过程中使用的变量
     */
    private double originalDiscountMoney;
    private double consumeDiscountMoney = 0;

    /**
     * value值和Amount值不用相互自动变化
     */
    private boolean discountValueNoAutoChange = false;
    private boolean discountAmountNoAutoChange = false;

    /**
     * 修改订单金额（折扣、减免、抹零）的弹窗
     */
    private void modifyOrderAmount() {
        // 先初始化数据
        final MDialog dialog = new MDialog(this, R.style.MyDialog);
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

            tv_payvalue.setText(String.format("%.2f", originalDiscountMoney));
            ev_discountamount.setText(String.format("%.2f", consumeDiscountMoney));

            // singleRatio holds a ratio in mode 1 and a money amount in mode 2, so it is shown
            // with three or two decimals to match.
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

            View.OnClickListener discountratioClick = v -> {
                if (singleState != 1) {
                    singleState = 1;
                    LogUtils.f("  change singleState 1 ");
                    // 切换可编辑的输入框
                    et_discountvalue.setEnabled(false);
                    et_discountratio.setEnabled(true);

                    iv_status_discountratio.setImageResource(R.mipmap.ic_single_select);
                    iv_status_discountvalue.setImageResource(R.mipmap.ic_no_select_circle);
                    // Raised only around this call, so the ev_discountamount watcher does not
                    // treat the recalculated amount as typing and switch the mode back to 2.
                    discountAmountNoAutoChange = true;
                    totalAmountChanged(et_discountratio, et_discountvalue, sb_zero.isChecked(), ev_discountamount, false);
                    discountAmountNoAutoChange = false;
                }
            };
            iv_status_discountratio.setOnClickListener(discountratioClick);
            tv_discountratio.setOnClickListener(discountratioClick);

            View.OnClickListener discountvalueClick = v -> {
                if (singleState != 2) {
                    singleState = 2;
                    LogUtils.f("  change singleState 2 ");
                    // 切换可编辑的输入框
                    et_discountratio.setEnabled(false);
                    et_discountvalue.setEnabled(true);

                    iv_status_discountvalue.setImageResource(R.mipmap.ic_single_select);
                    iv_status_discountratio.setImageResource(R.mipmap.ic_no_select_circle);
                    // Same guard as the discount switch, so the recalculated amount does not
                    // re-enter the mode logic.
                    discountAmountNoAutoChange = true;
                    totalAmountChanged(et_discountratio, et_discountvalue, sb_zero.isChecked(), ev_discountamount, false);
                    discountAmountNoAutoChange = false;
                }
            };
            iv_status_discountvalue.setOnClickListener(discountvalueClick);
            tv_discountvalue.setOnClickListener(discountvalueClick);

            ev_discountamount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // While set, the et_discountvalue watcher skips its own recalculation, so text
                    // written to it during this handler does not start another round back into
                    // this one.
                    discountValueNoAutoChange = true;
                    // discountAmountNoAutoChange is raised by the ratio and value watchers, the
                    // mode switches and the zero switch, so text they write here is not taken as
                    // user input.
                    if (!discountAmountNoAutoChange) {
                        if (s != null && !TextUtils.isEmpty(s.toString()) && CommonUtils.getDoubleValue(s.toString()) > originalDiscountMoney) {
                            // The amount can never exceed the price before discount; larger input
                            // is replaced by that price.
                            ev_discountamount.setText(String.valueOf(originalDiscountMoney));
                        }

                        // Typing an amount directly always turns the dialog into reduction mode
                        // (2).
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
                        // Cuts the amount to two decimals while typing, e.g. "12.345" has three
                        // digits after the point, so it is set back to "12.34" with the cursor at
                        // the end.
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

            et_discountvalue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Blocks the ev_discountamount watcher while this handler runs, so the amount
                    // it writes does not switch the mode or recalculate again.
                    discountAmountNoAutoChange = true;
                    // Only reacts in reduction mode. Input that comes from the amount watcher is
                    // ignored.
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

            et_discountratio.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same guard as the value watcher: amount text written during the ratio
                    // recalculation must not be treated as typing.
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
                                // A ratio above 1 is rejected and the box is emptied. Empty or
                                // unparsable text falls through and still recalculates.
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

            sb_zero.setOnCheckedChangeListener((view, isChecked) -> {
                // Both flags are raised so neither watcher reacts to the text this recalculation
                // writes; both are cleared afterwards.
                discountValueNoAutoChange = true;
                discountAmountNoAutoChange = true;
                totalAmountChanged(et_discountratio, et_discountvalue, isChecked, ev_discountamount, false);
                discountValueNoAutoChange = false;
                discountAmountNoAutoChange = false;
            });

            ok.setOnClickListener(v -> {
                switch (singleState) {
                    case 1:
                        String s = et_discountratio.getText().toString().trim();
                        // Empty input shows the hint as a toast and keeps the dialog open with
                        // nothing saved.
                        if (s.isEmpty()) {
                            ToastUtil.show(et_discountratio.getHint().toString());
                            return;
                        }
                        singleRatio = Double.valueOf(s);
                        // Discount mode: the saving is the price times the part not kept, e.g.
                        // 100.00 at 0.85 gives 15.00.
                        singleAmount = originalDiscountMoney * (1.0 - singleRatio);
                        break;
                    case 2:
                        String discountvalue = et_discountvalue.getText().toString().trim();
                        if (discountvalue.isEmpty()) {
                            ToastUtil.show(et_discountvalue.getHint().toString());
                            return;
                        }
                        singleRatio = Double.valueOf(discountvalue);
                        // Reduction mode: the reduction is capped at the price before discount, so
                        // the result cannot go below zero.
                        if (singleRatio > originalDiscountMoney)
                            singleRatio = originalDiscountMoney;
                        singleAmount = singleRatio;
                        break;
                }

                LogUtils.f("  singleState:  " + singleState + "  singleRatio: " + singleRatio);
                // Rounded to two decimals, and any negative saving is treated as none.
                singleAmount = CommonUtils.doubleHalfUp(singleAmount, 2);
                if (singleAmount <= 0) {
                    singleAmount = 0;
                }

                // The zero rounding is applied after the discount or reduction, on the remaining
                // amount. zeroAmount records only the part it removed.
                double halfHandleBaseMoney = CommonUtils.doubleMinus(originalDiscountMoney, singleAmount);
                zeroState = sb_zero.isChecked();
                if (zeroState) {
                    double handleFinalRes = getZeroResult(true, halfHandleBaseMoney);
                    zeroAmount = CommonUtils.doubleMinus(halfHandleBaseMoney, handleFinalRes, 2);
                    halfHandleBaseMoney = handleFinalRes;
                } else {
                    zeroAmount = 0;
                }

                // The amount to pay is updated only here, on confirm. The watchers change the
                // dialog's fields only.
                consumeDiscountMoney = halfHandleBaseMoney;
                payAmountChanged();

                if (dialog.isShowing())
                    dialog.dismiss();
            });

            cancel.setOnClickListener(v -> {
                // Restores the mode chosen before the dialog opened; switching modes inside the
                // dialog changed the field directly.
                singleState = originalSingleState;
                LogUtils.f("  change singleState ： " + singleState);
                if (dialog.isShowing())
                    dialog.dismiss();
            });


        }
    }

    @OnClick({2131296322, 2131296433, 2131296330, 2131296445, 2131296336, 2131296384, 2131296295, 2131296279})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BtnUnion://切换为银联
                onlinePaySelect = false;
                bankUnionPaySelect = false;
                flowerStageSelect = false;
                // Any switch of union mode clears the online, bank-union and flower-stage choices
                // first.
                stateUnion = !stateUnion;
                if (stateUnion) {
                    BtnUnion.setCompoundDrawables(swFocus, null, null, null);
                    RvPayOne.setVisibility(View.GONE);
                    llPayunion.setVisibility(View.VISIBLE);
                } else {
                    BtnUnion.setCompoundDrawables(swUnFocus, null, null, null);
                    llPayunion.setVisibility(View.GONE);
                    RvPayOne.setVisibility(View.VISIBLE);
                    // The count is taken before the loop, so payTypeChanged runs exactly that many
                    // times, each time with the current first entry.
                    int size = selectedPayment.size();
                    for (int i = size; i > 0; --i) {
                        payTypeChanged(selectedPayment.get(0));
                    }
                    EtPayPassword.setText("");
                }

                break;
            case R.id.BtnPayCollection://确认收款
                LogUtils.d("  check click 确认收款  ");
                // Two guards: repeated clicks within one second are dropped, and no new payment
                // starts while isClickedPay is set.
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
                // consumeType 2 and 3 share staff type 3. Any consume type not listed sends -1.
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

                // Empty lists are created so the extra passed to the staff page is never null.
                if (selectStaffList == null) {
                    selectStaffList = new ArrayList<>();
                }
                if (toServiceStaff == null) {
                    toServiceStaff = new ArrayList<>();
                }

                Intent toStaff = new Intent(this, CommissionEmployeeActivity.class);
                toStaff.putExtra("StaffList", selectStaffList);
                toStaff.putExtra("StaffType", staffType);
                startActivityForResult(toStaff, 201);
                break;
            case R.id.TvPreferentialAmount://优惠券
            case R.id.IvPreferentialAmountRight:
                Intent intent1 = new Intent();
                // The anonymous coupon page is used only when the login module list contains this
                // key. Without loginBean the member coupon page is used.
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
                intent1.putExtra("ConsumeAmount", oilTotalMoney);
                // Oil consumption (7) sends the current gun and the oil stacking limit; other
                // types send the goods list and the general limit.
                if (consumeType == 7) {
                    intent1.putExtra("gunbean", currentGunBean);
                    intent1.putExtra("CouponType", 1);
                    intent1.putExtra("SupportMultiple", couponOilSupportMultiple);
                } else {
                    intent1.putExtra("goodsList", goodsList);
                    intent1.putExtra("SupportMultiple", couponSupportMultiple);
                }
                // totalYH is the sum of the promotion, zero and manual discount amounts, rounded
                // to two decimals, e.g. 5 + 0.3 + 10 = 15.30.
                double totalYH = CommonUtils.doubleSum(zeroAmount, singleAmount);
                intent1.putExtra("totalYH", CommonUtils.doubleSum(activityAmount, totalYH, 2));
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
        ObserverManager.getManager().unRegisterObserver(observer);
        queryPay = null;
        if (delayQuery != null) {
            // Pending payment queries are removed before query is cleared, so none runs after the
            // screen is gone.
            delayQuery.removeCallbacks(query);//关闭查询支付的任务
            query = null;
        }
        NetStateReceiver.getInstance().setCallback(null);
        if (rootView != null) {
            // The global layout listener is detached from the root view so it no longer calls into
            // this destroyed screen.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }

        NewNakeApplication.getInstance().setQuitActivity(null, true, true);

        selectedPayment = null;
        couponList.clear();
        toServiceStaff = null;
        selectStaffList = null;
        requestId = "";
        // The factory callback is cleared only when this screen set one.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.v("    按下了back键   onKeyDown()   ");
            // Back is always consumed. While the flower-stage view is visible it does nothing,
            // otherwise the screen closes.
            if (flFlowerstage.getVisibility() != View.VISIBLE) { //分期界面显示时不让返回
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
