package com.lanrobex.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.carbs.android.avatarimageview.library.AvatarImageView;
import com.bumptech.glide.Glide;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.ui.adapter.PaymentOneRvAdapter;
import com.lanrobex.app.ui.view.BgFrameLayout;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Checkout screen. It shows the member card summary and lets up to two payment methods split the
 * amount due, each with its own input slot.
 */
public class PaymentActivity extends BaseActivity {
    private GunBean currentGunBean;
    /**
     * -1 matches none of the consume types that allow sub-card consumption.
     */
    private int consumeType = -1;
    private double pointCashPrecent;//积分抵现比例
    @BindView(R.id.ctiv_mem_header)
    AvatarImageView ctivMemHeader;
    @BindView(R.id.tv_mem_name_short)
    TextView tvMemNameShort;
    @BindView(R.id.iv_identify)
    ImageView ivIdentify;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.bgf_cardtypemark)
    BgFrameLayout bgfCardtypemark;
    @BindView(R.id.TvMemberName)
    TextView TvMemberName;
    @BindView(R.id.TvIdCard)
    TextView TvIdCard;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_threee)
    TextView tvThreee;
    @BindView(R.id.tv_four)
    TextView tvFour;


    @BindView(R.id.LlVipMessage)
    LinearLayout LlVipMessage;
    @BindView(R.id.TvFirstPay)
    TextView TvFirstPay;
    @BindView(R.id.TvFirstShow)
    TextView TvFirstShow;
    @BindView(R.id.EtFirstPay)
    EditText EtFirstPay;
    @BindView(R.id.TvSecondPay)
    TextView TvSecondPay;
    @BindView(R.id.TvSecondShow)
    TextView TvSecondShow;
    @BindView(R.id.EtSecondPay)
    EditText EtSecondPay;
    @BindView(R.id.RlPassword)
    RelativeLayout RlPassword;
    @BindView(R.id.ll_FirstPay)
    LinearLayout llFirstPay;
    @BindView(R.id.ll_SecondPay)
    LinearLayout llSecondPay;

    private PaymentOneRvAdapter paymentUnionRvAdapter;
    /**
     * True only for a sub-card used with consume type 0, 1 or 7. Other consume types show the main
     * card even when the card is a sub-card.
     */
    private boolean isDaughterConsume;
    private MemCardBean memberInfo = null;
    private boolean isNeedPassword = false;//是否需要密码
    private boolean hasChargeCountGoods = false;//是否有次数充值类

    private ArrayList<PaymentConfigBean> selectedPayment = new ArrayList<>();
    private double change = 0.00;
    private double scanPayAmount = 0.00;
    private boolean bankUnionPaySelect = false;
    private double unionPayAmount = 0.00;
    private boolean processOnFocusChange = true;
    private boolean onlinePaySelect = false;
    private boolean flowerStageSelect = false; //花呗分期支付
    @BindView(R.id.bgf_hbfq1)
    BgFrameLayout bgfHbfqFirst;
    @BindView(R.id.tv_hbfq1)
    TextView tvHbfqFirst;
    @BindView(R.id.bgf_hbfq2)
    BgFrameLayout bgfHbfqSecond;
    @BindView(R.id.tv_hbfq2)
    TextView tvHbfqSecond;

    private ArrayList<String> hbfqMonthList = new ArrayList<>();
    private int currentSelectIndex = 0;

    private double givenAccountCanuseAmount = 0.00;
    private boolean hasGivenAccount = false;

    /**
     * Fills the member header and four info lines. A null bean hides the member block. Consume
     * type 7 with multi-account oil shows oil balances; other cases show count and points.
     */
    private void setMemData(MemCardBean bean) {
        if (bean == null) {
            LlVipMessage.setVisibility(View.GONE);
        } else {
            LogUtils.v("会员消费");
            LlVipMessage.setVisibility(View.VISIBLE);
            isDaughterConsume = false;
            // A sub-card counts as sub-card consumption only for consume types 0, 1 and 7.
            if (bean.getIsDaughterCard() == 1 && (consumeType == 0 || consumeType == 1 || consumeType == 7)) {
                //是子卡
                isDaughterConsume = true;
            }
            String memberName = "";
            if (TextUtils.isEmpty(bean.getAvatar())) {
                if (isDaughterConsume) {
                    memberName = bean.getDauCardName();
                } else {
                    memberName = bean.getCardName();
                }
                String memberName_short = memberName;
                // Names of three or more characters show only their last two, e.g. "张三丰" becomes
                // "三丰". Shorter names are shown whole.
                if (memberName.length() >= 3)
                    memberName_short = memberName.substring(memberName.length() - 2);
                tvMemNameShort.setText(memberName_short);
                ctivMemHeader.setImageResource(R.mipmap.header_default);
            } else {
                String imageUrl = NewNakeApplication.ImageAddr + bean.getAvatar();
                Glide.with(this).load(imageUrl).into(ctivMemHeader);
            }
            GeneralUtils.setMemberIdentify(ivIdentify, bean);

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


            if (consumeType == 7 && Constant.hasOilMultyAccountSoft) {
                if (isDaughterConsume) {
                    //子卡加油，子卡的数据
                    tvOne.setText("余额 ¥ " + CommonUtils.showDouble(getMemberMoney(), true));
                    // Oil class 1, 2 and 3 select petrol, diesel and natural gas. Any other class,
                    // or no gun, leaves this line unchanged.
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

                    // A quota flag of 0 and a single limit of 0 both mean no limit.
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
                    // With a given account, the figure includes its usable amount, hence the label
                    // "可用余额".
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
        // Card money plus the usable amount of the given account. This is 0 when no member is
        // loaded.
        if(memberInfo != null){
            return CommonUtils.doubleSum(memberInfo.getMoney(),givenAccountCanuseAmount,2);
        }
        return 0.00;
    }

    /**
     * 支付方式选择改变
     */
    private void payTypeChanged(PaymentConfigBean bean) {
        int selectedCount = selectedPayment.size();
        boolean change_flag = false;//true增加选中，false取消选中
        String showText = "";
        // selected == 1 means the tap deselects the method; otherwise it selects it.
        if (bean.selected == 1) {
            //如果原来处于选中状态，则取消选中
            int index = 0;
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
                    // processOnFocusChange is held false while a slot is hidden or its text
                    // cleared, and restored right after.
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

            // If the first of two methods was removed, the second slot's name, amount and hint
            // move up into the first slot and the second slot is hidden.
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

            // At most two methods can be selected at once, matching the two input slots.
            if (selectedCount > 1) {
                ToastUtil.show("最多只能选择二种支付方式");
                return;
            }

            String code = bean.getCode();

            //银行卡支付不可以和在线支付叠加使用
            if (GeneralUtils.supportUnionPay()) {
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


            // The hint shown under the slot depends on the method. Cash shows zero change because
            // cash here takes no change.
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

            // Selection is recorded before the slot is filled. selectedCount still holds the old
            // count, so 0 means the first slot is used.
            bean.selected = 1;
            selectedPayment.add(bean);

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

        // 10 is passed after a selection and -10 after a deselection, so amounts are redistributed
        // either way.
        payTypeValueChanged(change_flag ? 10 : -10, null);

        //选中余额支付，需要校验密码
        if ((isNeedPassword) && !hasChargeCountGoods) {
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

        // The list is refreshed last so the adapter sees the updated selected flags.
        paymentUnionRvAdapter.notifyDataSetChanged();
    }

    /**
     * 根据可输入的顺序进行支付方式对应的自动金额填充
     *
     * @param canuseAmount 剩余可分配金额
     */
    private double processPayType(EditText etInputText, TextView tvShowText, PaymentConfigBean item, double canuseAmount, EditText etNextInputText) {
        if (canuseAmount < 0) {
            canuseAmount = 0;
        }
        String code = item.getCode();
        if (!TextUtils.isEmpty(code)) {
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
            if (code.equals("001")) {
                //现金 -- 免找零
                change = 0.00;
                tvShowText.setText("找零¥0.00");
            } else if (code.equals("002")) {
                //余额
                double vipCanuseMax = getVipCanuseBalanceMax();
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
                unionPayAmount = amount;
            } else if (code.equals("005")) {
                // Scan pay and Huabei instalments both write scanPayAmount; their mutual exclusion
                // keeps one from overwriting the other.
                scanPayAmount = amount;
            } else if (code.equals("021")) {
                scanPayAmount = amount;
            }
            etInputText.setText(String.format("%.2f", amount));
            // Cash, card and scan methods are not capped, so they may take the whole remainder.
            canuseAmount -= amount;
        }
        return canuseAmount;
    }
}
