/*
 * Shows the advance payments attached to a pending bill or a reservation that is being cancelled,
 * lets the user pick a refund method for each payment, and broadcasts the choices as JSON. The
 * views and the adapter exist only after onCreate has run, so the dialog must be created before
 * dealDataAndShowDialog is called. That method loads the payments either from the server by bill
 * code or from the reservation bean, and passes them to dealData. dealData fills the refund-method
 * arrays and paymentList, which PaymentAdapter renders and edits in place. Submit turns
 * paymentList into refund beans, and dismiss clears the shared state so the same instance can be
 * reused.
 */
package com.lanrobex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanrobex.app.data.bean.ReservationOrderDetailBean;
import com.lanrobex.app.data.bean.SubscribeMoneyRebackBean;
import com.lanrobex.app.data.bean.SubscribeMoneyRecordBean;
import com.lanrobex.app.data.bean.SubscribePayMethod;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.ui.observer.ObserverManager;
import com.lanrobex.app.ui.view.WrapListView;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YFKrebackDialog extends Dialog {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_totalmark)
	TextView tvTotalmark;
	@BindView(R.id.tv_totalamount)
	TextView tvTotalamount;
	@BindView(R.id.wlv_payments)
	WrapListView wlvPayments;
	@BindView(R.id.tv_cancle)
	TextView tvCancle;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;

	private PaymentAdapter paymentAdapter;
	private List<SubscribePayMethod.ListBean> rebackPaytypes;
	/**
	 * Display names at the same indexes as rebackPaytypes, so the adapter uses one index into
	 * both.
	 */
	private String[] rebackPaytypesShow;
	/**
	 * Handed to the adapter in onCreate and changed only in place (clear and addAll), so the
	 * adapter's rows follow it after notifyDataSetChanged.
	 */
	private ArrayList<AdvanceChargeLogBean> paymentList = new ArrayList<>();
	private BaseActivity activity;
	/**
	 * Chooses the notification action on submit. The values 1 and 2 each have their own action,
	 * and any other value, including 0 after dismiss, gets the third.
	 */
	private int enterType;

	public YFKrebackDialog(BaseActivity activity) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_yfk_reback);
		ButterKnife.bind(this);
		// The dialog is not cancelable, so the user leaves it through the cancel or submit button.
		setCancelable(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		paymentAdapter = new PaymentAdapter(activity, paymentList, R.layout.item_yfk_payment);
		wlvPayments.setAdapter(paymentAdapter);

		tvSubmit.setOnClickListener(v -> {
			// Each row becomes one refund request for its full paymentAmount, using the refund
			// code chosen in the adapter. An empty paymentList yields the JSON "[]".
			List<SubscribeMoneyRebackBean> list = new ArrayList<>();
			for (AdvanceChargeLogBean bean : paymentList) {
				SubscribeMoneyRebackBean rbean = new SubscribeMoneyRebackBean();
				rbean.setId(bean.getId());
				rbean.setShopID(bean.getShopID());
				rbean.setMemID(bean.getMemID());
				rbean.setBillCode(bean.getBillCode());
				rbean.setReservationBillCode(bean.getReservationBillCode());
				rbean.setChangeType(bean.getChangeType());
				rbean.setRefundCode(bean.getSelectRebackCode());
				rbean.setRefundAmount(bean.getPaymentAmount());
				list.add(rbean);
			}
			String json = GeneralUtils.getGsonUtil().toJson(list);

			if (enterType == 1) {
				ObserverManager.getManager().sendNotify(new Intent("observer.roomact.rebackpaytypes.selected.success").putExtra("subscribeMoneyRebackJson", json));
			} else if (enterType == 2) {
				ObserverManager.getManager().sendNotify(new Intent("observer.roomdetails.rebackpaytypes.selected.success").putExtra("subscribeMoneyRebackJson", json));
			} else {
				ObserverManager.getManager().sendNotify(new Intent("observer.subscribe.rebackpaytypes.selected.success").putExtra("subscribeMoneyRebackJson", json));
			}

			dismiss();
		});
		tvCancle.setOnClickListener(v -> dismiss());
	}

	//取消挂单取消预约 进入页面
	public void dealDataAndShowDialog(int enterType, ReservationOrderDetailBean bean, String billCode) {
		this.enterType = enterType;

		if (!TextUtils.isEmpty(billCode)) {//取消挂单
			tvTitle.setText("确认取消挂单");
			tvTotalmark.setText("该挂单存在预付款 ");

			HashMap<String, String> map = new HashMap<>();
			map.put("BillCode", billCode);
			activity.showLoading();
			// The call is asynchronous, so dealData runs later in onSuccess. A null response or
			// null data leaves the rows as they were, apart from hiding the loading indicator.
			NetClient.postJsonAsyn("GetAdvanceChargeLogsLists", map, new NetClient.ResultCallback<BaseResult<SubscribeMoneyRecordBean, String, String>>() {
				@Override
				public void onSuccess(int httpCode, BaseResult<SubscribeMoneyRecordBean, String, String> response) {
					activity.hideLoading();
					if (response != null && response.getData() != null) {
						SubscribeMoneyRecordBean data = response.getData();
						boolean existMember = data.isExistMember();
						List<AdvanceChargeLogBean> list = data.getList();
						dealData(existMember, list);
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					activity.hideLoading();
					ToastUtil.show(msg);
				}
			});
		} else if (bean != null) {//预约取消预约
			tvTitle.setText("取消预约");
			tvTotalmark.setText("该预约单据存在预付款 ");

			String cardID = bean.getCardID();
			// A blank card ID or "0000" gives existMember=false for dealAdvanceRebackPayments.
			boolean existMember = !TextUtils.isEmpty(cardID) && !cardID.equals("0000");
			List<AdvanceChargeLogBean> list = bean.getAdvanceChargeLogsList();
			dealData(existMember, list);
		}
	}

	/**
	 * If no refund methods come back, rebackPaytypesShow keeps its earlier value (null after
	 * dismiss), and the adapter then shows no picker.
	 */
	private void dealData(boolean existMember, List<AdvanceChargeLogBean> list) {
		rebackPaytypes = GeneralUtils.dealAdvanceRebackPayments(activity, existMember);

		if (rebackPaytypes != null && rebackPaytypes.size() > 0) {
			int size = rebackPaytypes.size();
			rebackPaytypesShow = new String[size];

			for (int i = 0; i < size; i++) {
				rebackPaytypesShow[i] = rebackPaytypes.get(i).getPaymentName();
			}
		}

		// The list is cleared first so a second call does not append to the earlier rows. With an
		// empty or null list, the total text is left untouched.
		paymentList.clear();
		paymentAdapter.notifyDataSetChanged();
		if (list != null && list.size() > 0) {
			paymentList.addAll(list);
			paymentAdapter.notifyDataSetChanged();

			// Example: payments of 50.0 and 30.5 give a total of 80.5, shown after the RMB mark
			// through CommonUtils.showDouble.
			double total = 0;
			for (AdvanceChargeLogBean bean : paymentList) {
				total += bean.getPaymentAmount();
				bean.setSelectRebackCode(bean.getPaymentCode());//设置默认退还方式为支付方式
			}

			tvTotalamount.setText(CommonUtils.getRMBMark() + CommonUtils.showDouble(total, true));
		}

	}

	@Override
	public void dismiss() {
		try {
			enterType = 0;
			tvTotalamount.setText("");
			paymentList.clear();
			paymentAdapter.notifyDataSetChanged();
			rebackPaytypes = null;
			rebackPaytypesShow = null;
		} catch (Exception e) {
		}

		super.dismiss();
	}

	class PaymentAdapter extends CommonAdapter<AdvanceChargeLogBean> {
		public PaymentAdapter(Context context, List<AdvanceChargeLogBean> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(CommonVHolder holder, AdvanceChargeLogBean bean, int position) {
			TextView tvPay = holder.getView(R.id.tv_pay);
			LinearLayout llBack = holder.getView(R.id.ll_back);
			TextView tvBack = holder.getView(R.id.tv_back);

			tvPay.setText(bean.getPaymentCodeName() + "：" + CommonUtils.getRMBMark() + CommonUtils.showDouble(bean.getPaymentAmount(), true));

			if (bean.getChangeType() == 1) {//计次账户
				tvBack.setText("计次账户");
				tvBack.setTextColor(Color.GRAY);
				llBack.setOnClickListener(null);
			} else if (rebackPaytypes != null && rebackPaytypes.size() > 0) {
				int size = rebackPaytypes.size();
				// Falls back to index 0 when the stored code matches no method, and a later match
				// overrides an earlier one. Example: codes [A, B, C] with stored B give 1, and
				// with stored X give 0.
				int selected = 0;
				for (int i = 0; i < size; i++) {
					if (rebackPaytypes.get(i).getPaymentCode().equals(bean.getSelectRebackCode())) {
						selected = i;
					}
				}

				// The code is written back so a rendered row holds a code from the current list,
				// for example A after the fallback.
				bean.setSelectRebackCode(rebackPaytypes.get(selected).getPaymentCode());
				tvBack.setText(rebackPaytypesShow[selected]);
				tvBack.setTextColor(0xff333333);

				// Picking an entry stores its code on the bean and updates the label at once. The
				// lambdas capture this row's bean and tvBack.
				llBack.setOnClickListener(v -> new MaterialDialog.Builder(activity)
						.title("请选择退还方式")
						.positiveText("确认")
						.negativeText("取消")
						.items(rebackPaytypesShow)
						.itemsCallback((dialog, itemView, which, text) -> {
							try {
								bean.setSelectRebackCode(rebackPaytypes.get(which).getPaymentCode());
								tvBack.setText(rebackPaytypesShow[which]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						})
						.show().show());
			}

		}
	}
}
