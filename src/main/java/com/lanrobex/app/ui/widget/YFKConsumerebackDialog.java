/*
 * Lets the user split a required advance-payment refund across the payment records of a bill and
 * pick, per record, the method each part is refunded by. dealDataAndShowDialog stores the amount
 * that must be refunded, loads the bill's records through NetClient into paymentList, and
 * PaymentAdapter renders them as editable rows. Each row's TextWatcher writes the typed amount
 * into its bean and calls getInputRebackTotal, which re-sums the whole list into inputRebackTotal.
 * Submit requires that total to equal advanceRebackAmount, then turns every record into a
 * SubscribeMoneyRebackBean and broadcasts the list as JSON through ObserverManager. dismiss clears
 * the list and the refund-method arrays.
 */
package com.lanrobex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.AdvanceChargeLogBean;
import com.lanrobex.app.data.bean.SubscribeMoneyRebackBean;
import com.lanrobex.app.data.bean.SubscribeMoneyRecordBean;
import com.lanrobex.app.data.bean.SubscribePayMethod;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.lanrobex.app.ui.view.MoneyValueFilter;
import com.lanrobex.app.ui.view.WrapListView;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消费退款dialog
 */
public class YFKConsumerebackDialog extends Dialog{

    @BindView(R.id.tv_advanceamount)
    TextView tvAdvanceamount;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_inputtotal)
    TextView tvInputtotal;
    @BindView(R.id.tv_needreback)
    TextView tvNeedreback;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.wlv_payments)
    WrapListView wlvPayments;
    /**
     * Context for the adapter, the picker dialogs and the loading indicator.
     */
    private BaseActivity activity;
    /**
     * Shared by the adapter, getInputRebackTotal and submit; rows edit these beans in place, and
     * the adapter holds this same list.
     */
    private ArrayList<AdvanceChargeLogBean> paymentList = new ArrayList<>();
    /**
     * advanceRebackAmount is the amount that must be refunded, and inputRebackTotal is the sum of
     * the amounts typed into the rows; submit only proceeds when they are equal.
     */
    private double advanceRebackAmount,inputRebackTotal = 0.00;
    /**
     * Parallel to rebackPaytypesShow: entry i there is the display name of entry i here. Both are
     * rebuilt in onSuccess and set to null in dismiss.
     */
    private List<SubscribePayMethod.ListBean> rebackPaytypes;
    private String[] rebackPaytypesShow;
    private PaymentAdapter paymentAdapter;
    /**
     * Decides whether each refund bean carries the reservation bill code or the plain bill code.
     */
    private boolean isSubscribeOpen;

    public YFKConsumerebackDialog(BaseActivity activity, boolean isOpen) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        isSubscribeOpen = isOpen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yfk_consumereback);
        ButterKnife.bind(this);
        // Back and outside taps do not close the dialog, so it only closes through the two buttons
        // and the dismiss override.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        paymentAdapter = new PaymentAdapter(activity,paymentList,R.layout.item_yfkconsumereback_payment);
        wlvPayments.setAdapter(paymentAdapter);

        tvSubmit.setOnClickListener(v -> {

            // The two sums are compared exactly: with 100 required, rows of 60 and 40 pass, while
            // 60 and 30 show a toast and leave the dialog open.
            if (inputRebackTotal == advanceRebackAmount) {

            }else{
                ToastUtil.show("已选合计与应退预付款金额不一致");
                return;
            }

            // With an empty list nothing is broadcast and the dialog just closes.
            if (paymentList.size()>0) {
                List<SubscribeMoneyRebackBean> rebackBeans = new ArrayList<>();
                for (AdvanceChargeLogBean itemAdvance : paymentList) {
                    SubscribeMoneyRebackBean rebackBean = new SubscribeMoneyRebackBean();
                    rebackBean.setId(itemAdvance.getId());
                    rebackBean.setShopID(itemAdvance.getShopID());
                    rebackBean.setMemID(itemAdvance.getMemID());
                    // Only one of the two bill codes is set on each bean; the other stays unset.
                    if (isSubscribeOpen) {
                        rebackBean.setReservationBillCode(itemAdvance.getReservationBillCode());
                    }else{
                        rebackBean.setBillCode(itemAdvance.getBillCode());
                    }
                    // Every bean gets change type 0, whatever the record's own change type.
                    rebackBean.setChangeType(0);
                    // Preset in onSuccess to the record's original payment code, and possibly
                    // changed since through the row's picker.
                    rebackBean.setRefundCode(itemAdvance.getSelectRebackCode());
                    rebackBean.setRefundAmount(itemAdvance.getInputRebackAmount());

                    rebackBeans.add(rebackBean);
                }

                String jsonRebackList = GeneralUtils.getGsonUtil().toJson(rebackBeans);

                // Receivers match this action string and read the JSON from the
                // "subscribeMoneyRebackJson" extra.
                ObserverManager.getManager().sendNotify(new Intent("observer.consume.rebackpayments.selected").putExtra("subscribeMoneyRebackJson",jsonRebackList));
            }

            // Must come after serialization, because dismiss clears paymentList.
            dismiss();
        });

        tvCancle.setOnClickListener(v -> dismiss());
    }

    /**
     * Uses the bound views and the adapter, which exist only after onCreate has run on the first
     * show(), so show the dialog before calling this. An empty billCode does nothing. Totals are
     * reset before the request, so a previous use's values never reach the submit check.
     */
    public void dealDataAndShowDialog(String billCode,double rebackAmount,boolean isMemeberExist){
        if (TextUtils.isEmpty(billCode)) {

        }else{

            advanceRebackAmount = rebackAmount;
            tvNeedreback.setText(CommonUtils.showDouble(advanceRebackAmount,true));
            tvInputtotal.setText("0");
            inputRebackTotal = 0.00;

            HashMap<String,String> param = new HashMap<>();
            param.put("BillCode",billCode);

            // Paired with hideLoading in both callbacks.
            activity.showLoading();
            NetClient.postJsonAsyn("GetAdvanceChargeLogsLists", param,
                new NetClient.ResultCallback<BaseResult<SubscribeMoneyRecordBean,String,String>>() {
                    @Override
                    public void onSuccess(int code, BaseResult<SubscribeMoneyRecordBean, String, String> result) {
                        activity.hideLoading();
                        // When no records come back, the list stays as it was (empty after a
                        // dismiss), and submit then compares 0 with the required amount.
                        if (result != null && result.getData() != null
                            && result.getData().getList()!=null
                            && result.getData().getList().size()>0) {
                            List<AdvanceChargeLogBean> advanceChargeLogBeanList = result.getData().getList();

                            // The refund methods offered depend on whether the member exists. The
                            // names array is built alongside so the picker can list them.
                            rebackPaytypes = GeneralUtils.dealAdvanceRebackPayments(activity,isMemeberExist);
                            if (rebackPaytypes != null && rebackPaytypes.size()>0) {
                                int typeSize = rebackPaytypes.size();
                                rebackPaytypesShow = new String[typeSize];
                                for (int i = 0; i < typeSize; i++) {
                                    rebackPaytypesShow[i] = rebackPaytypes.get(i).getPaymentName();
                                }
                            }

                            paymentList.clear();
                            paymentList.addAll(advanceChargeLogBeanList);
                            paymentAdapter.notifyDataSetChanged();

                            // Total the customer paid. For example, records of 30 and 70 show 100.
                            double advanceAmount = 0.00;
                            for (AdvanceChargeLogBean itemAdvance : advanceChargeLogBeanList) {
                                advanceAmount = CommonUtils.doubleSum(advanceAmount,itemAdvance.getPaymentAmount());
                                // Each record defaults to refunding through the method it was paid
                                // with. convert falls back to the first offered method if that
                                // code is not among them.
                                itemAdvance.setSelectRebackCode(itemAdvance.getPaymentCode());
                            }

                            tvAdvanceamount.setText(CommonUtils.showDouble(advanceAmount,true));
                        }
                    }

                    @Override
                    public void onFailure(int code, String s) {
                        activity.hideLoading();
                        ToastUtil.show(s);
                    }
                });
        }
    }

    /**
     * Renders one row per advance record, with its paid amount, payment name, refund-method picker
     * and refund-amount field. It writes the user's choices back into the row's bean.
     */
    class PaymentAdapter extends CommonAdapter<AdvanceChargeLogBean>{

        public PaymentAdapter(Context context, List<AdvanceChargeLogBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonVHolder holder, AdvanceChargeLogBean itemData, int position) {
            TextView tvAmount = holder.getView(R.id.tv_amount);
            EditText etInput = holder.getView(R.id.et_inputamount);
            TextView tvPayname = holder.getView(R.id.tv_paytype);
            LinearLayout llReback = holder.getView(R.id.ll_back);
            TextView tvRebackType = holder.getView(R.id.tv_back);

            tvAmount.setText(CommonUtils.getRMBMark() +CommonUtils.showDouble(itemData.getPaymentAmount(),true));
            tvPayname.setText(itemData.getPaymentCodeName());

            // Rows with change type 1 are shown as a count account with input and picker disabled,
            // so their refund amount cannot be edited.
            if (itemData.getChangeType() == 1 ) {
                // A recycled row loses the amount and watcher of the row it showed before.
                if (etInput.getTag() instanceof TextWatcher) {
                    etInput.removeTextChangedListener((TextWatcher) etInput.getTag());
                    etInput.setTag(null);
                }
                etInput.setText("");
                tvRebackType.setText("计次账户");
                tvRebackType.setTextColor(Color.GRAY);

                llReback.setEnabled(false);
                etInput.setEnabled(false);
            }else{
                llReback.setEnabled(true);
                etInput.setEnabled(true);

                // Without refund methods the row is enabled, but no picker, watcher or amount text
                // is set up.
                if (rebackPaytypes != null && rebackPaytypes.size() > 0) {
                    int type_index = 0;
                    int typeSize = rebackPaytypes.size();
                    // Keeps the last match. If no code matches, the index stays 0, so an unlisted
                    // code such as the original payment method is replaced by the first offered
                    // method.
                    for (int i = 0; i < typeSize; i++) {
                        if (rebackPaytypes.get(i).getPaymentCode().equals(itemData.getSelectRebackCode())) {
                            type_index = i;
                        }
                    }
                    itemData.setSelectRebackCode(rebackPaytypes.get(type_index).getPaymentCode());

                    tvRebackType.setTextColor(0xFF333333);
                    tvRebackType.setText(rebackPaytypesShow[type_index]);

                    // The listener is replaced on every bind, so it always writes to the bean this
                    // row currently shows.
                    llReback.setOnClickListener(vv -> new MaterialDialog.Builder(activity)
                            .title("请选择退还方式")
                            .positiveText("确认")
                            .negativeText("取消")
                            .items(rebackPaytypesShow)
                            .itemsCallback((dialog, itemView, which, text) -> {
                                try {
                                    itemData.setSelectRebackCode(rebackPaytypes.get(which).getPaymentCode());
                                    tvRebackType.setText(rebackPaytypesShow[which]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .show().show());

                    // Removes the watcher left by an earlier bind before setText, otherwise that
                    // text change would be written into the previous row's bean.
                    if (etInput.getTag() instanceof TextWatcher) {
                        etInput.removeTextChangedListener((TextWatcher) etInput.getTag());
                    }

                    // Zero or negative amounts show as an empty field rather than "0".
                    if (itemData.getInputRebackAmount() <= 0.00) {
                        etInput.setText("");
                    }else{
                        etInput.setText(CommonUtils.showDouble(itemData.getInputRebackAmount(),true));
                    }

                    //金钱输入
                    // Input is limited to 10 characters and passed through MoneyValueFilter
                    // configured with setDigits(2).
                    etInput.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(10),
                        new MoneyValueFilter()
                            .setDigits(2)
                    });
                    // Puts the cursor after the restored amount.
                    etInput.setSelection(etInput.getText().length());

                    // Recreated on each bind and captures this row's bean and EditText.
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (editable == null) {
                                return;
                            }
                            // Clamps to the paid amount: with 50 paid and 80 typed, the field is
                            // reset to 50. That setText re-enters this method with 50, which is
                            // not greater than 50, so the recursion stops.
                            double curRefundedAmt = CommonUtils.getDoubleValue(editable.toString());
                            if (curRefundedAmt > itemData.getPaymentAmount()) {//退款金额 > 支付金额
                                curRefundedAmt = itemData.getPaymentAmount();
                                String curRefundedAmtStr = CommonUtils.deletePoopZero(String.valueOf(itemData.getPaymentAmount()));
                                etInput.setText(curRefundedAmtStr);
                                etInput.setSelection(curRefundedAmtStr.length());
                            }

                            // Stores the amount on the bean and re-sums every row, including rows
                            // scrolled out of view.
                            itemData.setInputRebackAmount(curRefundedAmt);
                            getInputRebackTotal();
                        }
                    };
                    // The tag keeps a handle on this watcher so the next bind of this view can
                    // remove it.
                    etInput.addTextChangedListener(textWatcher);
                    etInput.setTag(textWatcher);
                }
            }
        }
    }

    /**
     * Sums the stored amounts of every record in paymentList, not only the visible rows, then
     * shows the result.
     */
    private void getInputRebackTotal(){
        inputRebackTotal = 0.00;
        for (AdvanceChargeLogBean itemAdvance : paymentList) {
            inputRebackTotal = CommonUtils.doubleSum(inputRebackTotal,itemAdvance.getInputRebackAmount());
        }
        tvInputtotal.setText(CommonUtils.showDouble(inputRebackTotal,true));
    }

    @Override
    public void dismiss() {
        try {
            // Empties state so the next dealDataAndShowDialog starts fresh. The try lets the
            // dialog still close if this runs before onCreate has created the adapter.
            paymentList.clear();
            paymentAdapter.notifyDataSetChanged();
            rebackPaytypes = null;
            rebackPaytypesShow = null;
        } catch (Exception e) {

        }
        super.dismiss();
    }
}
