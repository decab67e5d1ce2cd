package com.lanrobex.app.ui.activity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.data.bean.GunBean;
import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.shell.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 结算界面
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.TvDiscount)
    TextView TvDiscount;
    @BindView(R.id.TvAmountDue)
    TextView TvAmountDue;
    @BindView(R.id.TvCollection)
    TextView TvCollection;
    @BindView(R.id.TvFirstShow)
    TextView TvFirstShow;
    @BindView(R.id.EtFirstPay)
    EditText EtFirstPay;
    @BindView(R.id.TvSecondShow)
    TextView TvSecondShow;
    @BindView(R.id.EtSecondPay)
    EditText EtSecondPay;

    @BindView(R.id.TvPreferentialAmount)
    TextView TvPreferentialAmount;

    @BindView(R.id.tv_subscribe_money_extend)
    TextView tvSubscribeMoneyExtend;
    private double advanceChargeAmount;
    private double advanceChargeAmountNeed;
    private double advanceRebackAmount;

    //结账类型
    private int consumeType = -1;
    //系统变量
    private SysArgumentsBean sysArguments = null;
    //应收金额
    private double needPayAmount = 0;
    //展示商品集合
    private ArrayList<ShowGoodsBean> goodsList = null;
    //所用付款方式
    private ArrayList<PaymentConfigBean> selectedPayment = new ArrayList<>();

    //找零
    private double change = 0;

    //免抹数值
    private double sysMPrecisionRange;
    //金额
    private double couponAmount = 0;
    //可用优惠券
    public static ArrayList<ChooseCouponBean> couponList;
    //消费折扣后的金额
    private double consumeDiscountMoney = 0;
    //当前枪信息桶枪时使用
    private GunBean currentGunBean;

    private void payTypeValueChanged(int index, EditText editText) {
        // Amount still to collect through the selected payments, rounded to 2 places: discounted
        // total minus coupon, card balance used and precision range. E.g. 100 − (10 + 20 + 0.5) =
        // 69.50.
        double needPay = CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(CommonUtils.doubleSum(couponAmount, advanceChargeAmountNeed), sysMPrecisionRange), 2);
        int payTypeCount = selectedPayment.size();
        int showType = -1;
        boolean hasOtherPayType = payTypeCount != 0;

        // -10 puts the whole remainder on the first payment; 10 subtracts what is typed in the
        // first field and gives the rest to the last payment. Any other index falls through to the
        // per-field branch below.
        if (index == -10) {
            if (payTypeCount > 0) {
                showType = 0;
            } else {
                showType = -1;
            }
        } else if (index == 10) {
            if (payTypeCount > 0) {
                // Only i == 0 does anything, so only the first field is subtracted; with a single
                // payment the loop does not run.
                for (int i = 0; i < payTypeCount - 1; i++) {
                    if (i == 0) {
                        String first = EtFirstPay.getText().toString();
                        // Fields may show a leading "¥", which must go before parsing; text that
                        // does not parse counts as 0.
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

        if (hasOtherPayType) {
            if (showType != -1) {
                if (showType == 0) {
                    needPay = processPayType(EtFirstPay, TvFirstShow, selectedPayment.get(showType), needPay, null);
                } else {
                    needPay = processPayType(EtSecondPay, TvSecondShow, selectedPayment.get(showType), needPay, null);
                }
            } else {
                // Reached only when index is neither -10 nor 10, since a non-empty payment list
                // always sets showType for those two.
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
                        // Only two input fields exist: the payment at position 0 uses the first,
                        // every later payment uses the second.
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
                            // Stop once both the "001" field and the edited field are known.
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

                    // The edited field is processed first unless it is the "001" field itself.
                    // With a "001" field the return value is dropped, because that field takes the
                    // remainder and the other typed amounts are subtracted below.
                    if (icCardEditText == null || icCardEditText != anotherEditText) {
                        if (icCardEditText != null) {
                            // 有电子卡时剩余金额由电子卡承担，下面按其他输入框金额扣减
                            processPayType(anotherEditText, anotherTv, tempBean, needPay, anotherEditText);
                        } else {
                            needPay = processPayType(anotherEditText, anotherTv, tempBean, needPay, anotherEditText);
                        }
                    }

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
                        // With a "001" payment the other fields keep their typed amounts and are
                        // only summed; without one, every field except the edited one is
                        // recomputed against the running remainder.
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
                    // Anything the "001" field covers beyond the remainder becomes change. E.g.
                    // 120 against 100 gives change 20 and leaves 0; 80 against 100 gives change 0
                    // and leaves 20.
                    double rest = curMoney > needPay ? curMoney - needPay : 0;
                    needPay -= curMoney - rest;
                    change = rest;
                    icCardTv.setText(String.format("找零¥%.2f", rest));
                }
            }
        }

        needPayAmount = needPay;
        // Never store a negative amount when payments exceed what is due.
        if (needPayAmount <= 0){
            needPayAmount = 0;
        }
    }

    /**
     * 计算免抹
     */
    private void calculateMPrecision() {
        // Reset first so consignment, or a null result, leaves no range from an earlier call.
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
        // Order matters: coupons are cleared before precision is worked out, and the card amount
        // and payment split rely on both.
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
        if (Constant.hasAdvancepaymentSoft && advanceChargeAmount > 0) {
            //本单待支付的金额
            double anumb = CommonUtils.doubleMinus(consumeDiscountMoney, CommonUtils.doubleSum(couponAmount, sysMPrecisionRange));
            // The card covers at most the order amount, and the rest is shown as returned. E.g.
            // balance 50 and order 30 give 30 used and 20 returned; order 80 gives 50 used and 0
            // returned.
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

        // This local shadows the needPayAmount field, so the field is not changed here.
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
        couponAmount = 0;
        // couponList is static and shared, so it must be non-null before this is called.
        couponList.clear();
        if (isClear) {
            // isClear only resets the label; the amounts are always zeroed.
            TvPreferentialAmount.setText("¥" + 0);
        }
        // For type 7 the coupon is held on the current gun; for other types it is held on each
        // goods item.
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
}
