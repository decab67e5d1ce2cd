/*
 * Loads the shop's system arguments from the server and shows them as two precision labels, two
 * percentage fields and five switches, which the user can edit and save. Every edit writes
 * straight into the shared sysArgument object: switch listeners set 1 or 0, the precision dialogs
 * store a code, and Save copies the two percentages in before sending all fields as strings. The
 * edit handlers and the Save listener are attached only after a load that returns data. A failed
 * load closes the screen, and a successful save calls jumpToLoginActivity.
 */
package com.lanrobex.app.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.ui.view.MoneyValueFilter;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * @description：参数设置activity
 */

public class ParameterSettingsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_settlement_decimal_digits)
    TextView tvSettlementDecimalDigits;
    @BindView(R.id.genderqj)
    ImageView genderqj;
    @BindView(R.id.tv_consume_point_decimal_digits)
    TextView tvConsumePointDecimalDigits;
    @BindView(R.id.xsqj)
    ImageView xsqj;
    @BindView(R.id.et_point_conversion_cash_percent)
    EditText etPointConversionCashPercent;
    @BindView(R.id.et_blance_conversion_cash_percent)
    EditText etBlanceConversionCashPercent;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.sb_manual_modify_good_price)
    SwitchButton sbManualModifyGoodPrice;
    @BindView(R.id.sb_manual_modify_order_total)
    SwitchButton sbManualModifyOrderTotal;
    @BindView(R.id.sb_user_point_blance_pwd)
    SwitchButton sbUserPointBlancePwd;
    @BindView(R.id.sb_member_data_share)
    SwitchButton sbMemberDataShare;
    @BindView(R.id.sb_good_info_share)
    SwitchButton sbGoodInfoShare;
    @BindView(R.id.rtv_save)
    RoundTextView rtvSave;
    @BindView(R.id.billingamountdecimal_ray)
    RoundRelativeLayout billingamountdecimalRay;
    @BindView(R.id.consumptioncreditdecimal_ray)
    RoundRelativeLayout consumptioncreditdecimalRay;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 系统参数
     */
    SysArgumentsBean sysArgument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parametersettings);
        // Binding must come before initToolbar, which reads the bound toolbar field; without it
        // toolbar would still be null.
        ButterKnife.bind(this);
        View customView = initToolbar(toolbar);
        TextView tv_Title = customView.findViewById(R.id.title);
        tv_Title.setText("参数设置");
        // The network load is the only path that fills sysArgument and wires up the editing
        // handlers and the Save button.
        getSysArguments();
    }

    /**
     * 获取系统设置参数信息
     */
    public void getSysArguments() {
        // Only the API version is sent; the whole argument set comes back in the reply.
        Map<String,String> params = new HashMap<>();
        params.put("APIVersionNumber",Constant.APIVersionNumber);
        // Matched by hideLoading in both the success and the failure callback.
        showLoading();
        NetClient.postJsonAsyn("GetSysArgument", params, new NetClient.ResultCallback<BaseResult<SysArgumentsBean,String,String>>() {
            @Override
            public void onSuccess(int code,BaseResult<SysArgumentsBean,String,String> baseResult) {
                hideLoading();
                // A reply without data leaves the fields unfilled, sysArgument null and Save with
                // no listener; onViewClicked then ignores taps on the precision rows.
                if (baseResult != null && baseResult.getData() != null) {
                    sysArgument = baseResult.getData();
                    // The current login info, when present, is given the freshly loaded arguments.
                    LoginBean loginInfo = NewNakeApplication.getInstance().getLoginInfo();
                    if(loginInfo != null){
                        loginInfo.setSysArguments(sysArgument);
                    }
                    // Stored precision codes are turned into menu labels by moneyDecimalDigits and
                    // pointDecimalDigits.
                    tvSettlementDecimalDigits.setText(moneyDecimalDigits(sysArgument.getMoneyPrecision()));
                    tvConsumePointDecimalDigits.setText(pointDecimalDigits(sysArgument.getPointPrecision()));
                    // Concatenating with "" formats the double through Double.toString, so a value
                    // of 10 shows as "10.0".
                    etPointConversionCashPercent.setText(""+sysArgument.getPointOffsetCashPrecent());
                    etBlanceConversionCashPercent.setText(""+sysArgument.getMoneyWithdrawCashPrecent());
                    // Moves the cursor to the end of the loaded text so that typing appends to it.
                    etPointConversionCashPercent.setSelection(etPointConversionCashPercent.length());
                    etBlanceConversionCashPercent.setSelection(etBlanceConversionCashPercent.length());
                    // A flag shows as on only when it is exactly 1; any other value shows the
                    // switch as off.
                    sbManualModifyGoodPrice.setChecked(sysArgument.getIsAllowModifyGoodsPrice() == 1);
                    sbManualModifyOrderTotal.setChecked(sysArgument.getIsAllowModifyOrderTotal() == 1);
                    sbUserPointBlancePwd.setChecked(sysArgument.getIsEnableSecurityPwd() == 1);
                    sbMemberDataShare.setChecked(sysArgument.getMemberIsSharedBetweenShop() == 1);
                    sbGoodInfoShare.setChecked(sysArgument.getGoodsIsSharedBetweenShop() == 1);
                    // The filters are installed after setText, so the loaded value does not pass
                    // through them and only later input is filtered.
                    etPointConversionCashPercent.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});//设置2位有效数字
                    etBlanceConversionCashPercent.setFilters(new InputFilter[]{new MoneyValueFilter().setDigits(2)});//设置2位有效数字
                    // Listeners are attached after the setChecked calls above, so loading the
                    // values does not fire them. From here on, each toggle writes 1 or 0 into
                    // sysArgument at once, before Save is pressed.
                    sbManualModifyGoodPrice.setOnCheckedChangeListener((view,isChecked)->{
                        sysArgument.setIsAllowModifyGoodsPrice(isChecked ? 1 : 0);
                    });
                    sbManualModifyOrderTotal.setOnCheckedChangeListener((view,isChecked)->{
                        sysArgument.setIsAllowModifyOrderTotal(isChecked ? 1 : 0);
                    });
                    sbUserPointBlancePwd.setOnCheckedChangeListener((view,isChecked)->{
                        sysArgument.setIsEnableSecurityPwd(isChecked ? 1 : 0);
                    });
                    sbMemberDataShare.setOnCheckedChangeListener((view,isChecked)->{
                        sysArgument.setMemberIsSharedBetweenShop(isChecked ? 1 : 0);
                    });
                    sbGoodInfoShare.setOnCheckedChangeListener((view,isChecked)->{
                        sysArgument.setGoodsIsSharedBetweenShop(isChecked ? 1 : 0);
                    });
                    // Save requires both percentage fields to be non-empty. It then sends every
                    // field of sysArgument, including the precision codes chosen in setMenu.
                    rtvSave.setOnClickListener(view->{
                        String pointPrecent = etPointConversionCashPercent.getText().toString().trim();
                        String blancePrecent = etBlanceConversionCashPercent.getText().toString().trim();
                        if(TextUtils.isEmpty(pointPrecent)){
                            ToastUtil.show("请输入积分兑换比例");
                            return;
                        }
                        if(TextUtils.isEmpty(blancePrecent)){
                            ToastUtil.show("请输入余额兑换比例");
                            return;
                        }
                        // Text is parsed through BigDecimal and kept as a double. For example,
                        // "12.5" becomes 12.5 and is sent as "12.5", while "10" is sent as "10.0"
                        // by Double.toString below.
                        sysArgument.setPointOffsetCashPrecent(new BigDecimal(pointPrecent).doubleValue());
                        sysArgument.setMoneyWithdrawCashPrecent(new BigDecimal(blancePrecent).doubleValue());
                        Map<String,String> params1 = new HashMap<>();
                        // Every value goes out as a string: precision codes and 0/1 flags through
                        // Integer.toString, percentages through Double.toString.
                        params1.put("PointPrecision",Integer.toString(sysArgument.getPointPrecision()));
                        params1.put("MoneyPrecision",Integer.toString(sysArgument.getMoneyPrecision()));
                        params1.put("PointOffsetCashPrecent",Double.toString(sysArgument.getPointOffsetCashPrecent()));
                        params1.put("MoneyWithdrawCashPrecent",Double.toString(sysArgument.getMoneyWithdrawCashPrecent()));
                        params1.put("IsAllowModifyGoodsPrice",Integer.toString(sysArgument.getIsAllowModifyGoodsPrice()));
                        params1.put("IsAllowModifyOrderTotal",Integer.toString(sysArgument.getIsAllowModifyOrderTotal()));
                        params1.put("IsEnableSecurityPwd",Integer.toString(sysArgument.getIsEnableSecurityPwd()));
                        params1.put("MemberIsSharedBetweenShop",Integer.toString(sysArgument.getMemberIsSharedBetweenShop()));
                        params1.put("GoodsIsSharedBetweenShop",Integer.toString(sysArgument.getGoodsIsSharedBetweenShop()));
                        params1.put("APIVersionNumber",Constant.APIVersionNumber);
                        // Logs the full request body as JSON before it is sent.
                        LogUtils.f("SaveSysArgument Params:"+ GeneralUtils.getGsonUtil().toJson(params1));
                        // No loading indicator is shown for the save. A failure only toasts the
                        // server message and leaves the screen editable for another try.
                        NetClient.postJsonAsyn("SaveSysArgument", params1, new NetClient.ResultCallback<BaseResult<String,String,String>>() {
                            @Override
                            public void onSuccess(int code,BaseResult<String,String,String> baseResult) {
                                ToastUtil.show("参数保存成功");
                                // After a successful save, the login info, when present, takes the
                                // saved arguments before jumpToLoginActivity is called.
                                LoginBean loginInfo = NewNakeApplication.getInstance().getLoginInfo();
                                if(loginInfo != null){
                                    loginInfo.setSysArguments(sysArgument);
                                }
                                NewNakeApplication.getInstance().jumpToLoginActivity();
                            }

                            @Override
                            public void onFailure(int code,String msg) {
                                ToastUtil.show(msg);
                            }
                        });
                    });
                }
            }

            @Override
            public void onFailure(int code,String msg) {
                // Without the arguments nothing on this screen can be edited, so the activity
                // closes after showing the error.
                hideLoading();
                LogUtils.f("GetSysArgument onFailure："+code+"--"+msg);
                ToastUtil.show(msg);
                finish();
            }
        });
    }

    /**
     * Opens the precision menu for the tapped row, passing type 0 for the money row and type 1 for
     * the point row. The binding class routes taps on both rows here.
     */
    @OnClick({R.id.billingamountdecimal_ray, R.id.consumptioncreditdecimal_ray})
    public void onViewClicked(View view) {
        // Nothing can be chosen before the settings have loaded.
        if (sysArgument == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.billingamountdecimal_ray:
                // Item order matters: setMenu turns the chosen index into the stored money code,
                // and moneyDecimalDigits maps codes back to these same labels.
                String[] moneys = new String[]{"保留两位小数(四舍五入)", "保留整数(舍弃小数)", "保留一位小数(舍弃第二位小数)"};
                setMenu(tvSettlementDecimalDigits, moneys,"金额小数设置",0);
                break;
            case R.id.consumptioncreditdecimal_ray:
                // For points the chosen index itself is stored, so these five labels must stay in
                // the order pointDecimalDigits uses for codes 0 to 4.
                String[] points = new String[]{"保留两位小数", "保留整数(四舍五入)", "保留整数(舍弃小数)", "保留一位小数", "保留三位小数"};
                setMenu(tvConsumePointDecimalDigits, points,"积分小数设置",1);
                break;
            default:
                break;
        }
    }

    /**
     * 选择小数type 0:金额设置  1.积分设置
     * @param view
     * @param result
     * @param title 对话框标题
     * @param type 小数位数设置所属类别
     */
    void setMenu(TextView view, String[] result, String title, int type) {
        // Single-choice dialog with nothing preselected (-1); the choice is applied in the
        // callback when the user confirms.
        new MaterialDialog.Builder(this)
                .title(title)
                .positiveText("确认")
                .items(result)
                .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                    // Confirmed with no item chosen: the setting stays as it was.
                    if (which < 0) {
                        return true;
                    }
                    if (!TextUtils.isEmpty(text)) {
                        // The row label is set to the chosen item's text, which matches what the
                        // formatting methods return for the code stored below.
                        view.setText(text.toString());
                    }
                    switch(type){
                        case 0:
                            // Money indexes map to codes as 0 → 0, 1 → 2 and 2 → 7. Traced back,
                            // moneyDecimalDigits(2) gives item 1's label and moneyDecimalDigits(7)
                            // gives item 2's label, so a reload shows the same choice.
                            if (which == 1) {
                                sysArgument.setMoneyPrecision(2);
                            }else if(which == 2){
                                sysArgument.setMoneyPrecision(7);
                            } else {
                                sysArgument.setMoneyPrecision(0);
                            }
                            break;
                        case 1:
                            // The point index is stored unchanged. For example, choosing item 3
                            // stores 3, and pointDecimalDigits(3) returns that same label.
                            sysArgument.setPointPrecision(which);
                            break;
                    }
                    // Returning true accepts the selection and lets the dialog close.
                    return true;
                })
                .show();

    }
    /**
     * 金额小数位数设置格式化
     * @param moneyPrecision int 金额小数位数设置
     * @return 格式化小数设置
     */
    final String moneyDecimalDigits(int moneyPrecision){
        // The default covers 0 and any code not listed below, giving the first money menu item's
        // label.
        String retValue = "保留两位小数(四舍五入)";
        switch (moneyPrecision){
            // Codes 1 and 2 share the second label, and codes 3 and 7 share the third. setMenu
            // writes only 0, 2 or 7, so 1 and 3 can come only from the loaded arguments.
            case 1:
            case 2:
                retValue = "保留整数(舍弃小数)";
                break;
            case 3:
            case 7:
                retValue = "保留一位小数(舍弃第二位小数)";
                break;
        }
        return retValue;
    }

    /**
     * 积分小数位数设置格式化
     * @param pointPrecision int 积分小数位数设置
     * @return 格式化小数设置
     */
    final String pointDecimalDigits(int pointPrecision){
        // Codes 1 to 4 select the matching point menu item; 0 and any other value fall back to the
        // first label.
        String retValue = "保留两位小数";
        switch (pointPrecision){
            case 1:
                retValue = "保留整数(四舍五入)";
                break;
            case 2:
                retValue = "保留整数(舍弃小数)";
                break;
            case 3:
                retValue = "保留一位小数";
                break;
            case 4:
                retValue = "保留三位小数";
                break;
        }
        return retValue;
    }
}
