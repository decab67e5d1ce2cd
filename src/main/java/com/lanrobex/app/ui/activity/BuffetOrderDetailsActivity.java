/*
 * Shows one restaurant order fetched by its id and lets the user print it, revoke the whole order,
 * accept it, or return individual dishes, depending on permissions and order state. onCreate binds
 * the views, wires three list adapters to activity-owned lists and calls getDetails. getDetails
 * posts the order id, fills the header, discount, payment and revoke sections, decides which
 * action buttons to show, then refills the three lists in place. Accepting an order or returning a
 * dish sets needRefresh and reloads through getDetails. Revoking finishes the screen, and finish
 * reports RESULT_OK to the caller whenever needRefresh was set.
 */
package com.lanrobex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.common.util.OnNoDoubleClickListener;
import com.lanrobex.app.data.bean.ActInfoBean;
import com.lanrobex.app.data.bean.DinnerDetailsBean;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.PaymentsBean;
import com.lanrobex.app.ui.adapter.YHAdapter;
import com.lanrobex.app.ui.view.WrapListView;
import com.lanrobex.app.ui.widget.CommonDialog;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.DateUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for a single order. All network calls are asynchronous and their callbacks write
 * straight into the bound views, so the fields below hold state shared between those callbacks and
 * the row adapters.
 */
public class BuffetOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_head)
    CircleTextImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cardnum)
    TextView tvCardnum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_dilltype)
    TextView tvDilltype;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;

    @BindView(R.id.tv_ordertype)
    TextView tvOrdertype;
    @BindView(R.id.tv_totalamount)
    TextView tvTotalamount;

    @BindView(R.id.tv_actinfo)
    TextView tvActinfo;
    @BindView(R.id.wlv_yh_list)
    WrapListView wlvYHList;
    @BindView(R.id.tv_payinfo)
    TextView tvPayinfo;

    @BindView(R.id.wlv_list)
    WrapListView wlvList;
    @BindView(R.id.wlv_listother)
    WrapListView wlvListother;

    @BindView(R.id.tv_mastername)
    TextView tvMastername;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.ll_cd)
    LinearLayout llCD;
    @BindView(R.id.tv_cdr)
    TextView tvCdr;
    @BindView(R.id.tv_cdtime)
    TextView tvCdtime;
    @BindView(R.id.tv_cdremark)
    TextView tvCdremark;

    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.tv_print)
    TextView tvAllprint;
    @BindView(R.id.tv_revoke)
    TextView tvRevoke;
    @BindView(R.id.tv_receive)
    TextView tvReceive;

    @BindView(R.id.fl_returndish)
    FrameLayout flReturndish;
    @BindView(R.id.et_returnnum)
    EditText etReturnnum;

    @BindView(R.id.ll_other)
    LinearLayout llOther;

    @BindView(R.id.tv_codemark)
    TextView tvCodemark;
    @BindView(R.id.tv_consumemoney)
    TextView tvConsumemoney;

    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.wlv_listreturn)
    WrapListView wlvListreturn;

    /**
     * Read from the "orderID" intent extra in onCreate. It is sent as "OrderID" by getDetails,
     * print, accept and revoke, so it must be set before any of them runs.
     */
    String orderID = "";

    /**
     * The two ProductAdapter instances share one row layout and differ only in their list. Their
     * canReturn flag is reset on every load.
     */
    ProductAdapter productAdapter;
    ProductAdapter otherProductAdapter;
    ReturnProductAdapter returnProductAdapter;

    /**
     * These lists are handed to the adapters by reference, so getDetails clears and refills them
     * in place. Assigning new list objects would leave the adapters drawing stale data.
     */
    ArrayList<DinnerDetailsBean.OrderDetailListBean> productList = new ArrayList<>();
    ArrayList<DinnerDetailsBean.OrderDetailListBean> otherProductList = new ArrayList<>();
    ArrayList<DinnerDetailsBean.OrderDetailListBean> returnProductList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bufferdetails);
        // Binding must happen right after setContentView, because the title lookup and the adapter
        // setup below use the bound views.
        ButterKnife.bind(this);
        ((TextView) initToolbar(toolbar).findViewById(butterknife.R.id.title)).setText("订单详情");
        // If the extra is missing this is null and the request map carries a null "OrderID".
        orderID = getIntent().getStringExtra("orderID");

        productAdapter = new ProductAdapter(this, productList, R.layout.item_buffet_orderdetail);
        wlvList.setAdapter(productAdapter);

        otherProductAdapter = new ProductAdapter(this, otherProductList, R.layout.item_buffet_orderdetail);
        wlvListother.setAdapter(otherProductAdapter);

        returnProductAdapter = new ReturnProductAdapter(this, returnProductList, R.layout.item_buffet_orderdetail);
        wlvListreturn.setAdapter(returnProductAdapter);

        // First load. Every later reload, after accepting an order or returning a dish, goes
        // through this same method.
        getDetails();
    }

    /**
     * Confirmation dialog shared by whole-order revoke and single-dish return. Each click replaces
     * it with a new instance, and its listener reads the field to dismiss the current one.
     */
    CommonDialog commonDialog;
    /**
     * Set after any call that changed the order on the server. finish() turns it into RESULT_OK so
     * the opening screen knows to reload.
     */
    boolean needRefresh;

    /**
     * Loads the order and rebuilds the whole screen from the response. It is safe to call
     * repeatedly because every view, visibility and listener it touches is reset before being set
     * conditionally.
     */
    final void getDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderID", orderID);
        showLoading();
        NetClient.postJsonAsyn("FindRestaurantOrderDetailInfo", map, new NetClient.ResultCallback<BaseResult<DinnerDetailsBean, String, String>>() {

            @Override
            public void onSuccess(int code, BaseResult<DinnerDetailsBean, String, String> response) {
                hideLoading();
                // A null body or data leaves the screen exactly as it was, with only the loading
                // indicator hidden.
                if (response == null || response.getData() == null) return;
                DinnerDetailsBean data = response.getData();
                DinnerDetailsBean.OrderInfoBean orderInfoBean = data.getOrderInfo();

                if (orderInfoBean != null) {


                    // The avatar image wins when present. Otherwise the circle shows text built
                    // from the card name.
                    boolean setImg = false;
                    String avatar = orderInfoBean.getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        setImg = true;
                        String imgaddress = NewNakeApplication.ImageAddr + avatar;
                        Glide.with(BuffetOrderDetailsActivity.this).load(imgaddress).into(ivHead);
                    }
                    if (!setImg) {
                        String headtext = orderInfoBean.getCardName();
                        // Names of three or more characters are cut to their last two, so "ABCD"
                        // shows "CD". One- and two-character names are shown whole, and null
                        // passes through unchanged.
                        if (headtext != null && headtext.length() >= 3) {
                            headtext = headtext.substring(headtext.length() - 2);
                        }
                        ivHead.setText(headtext);
                    }

                    tvName.setText(orderInfoBean.getCardName());
                    tvCardnum.setText(orderInfoBean.getCardID());
                    tvPhone.setText("手机号 " + orderInfoBean.getMobile());
                    // OrderFlag 0 selects the call-number label and any other value selects the
                    // desk label. The number is appended in parentheses only when it is non-empty,
                    // so a call number "A12" gives "叫号单(A12)".
                    if (orderInfoBean.getOrderFlag() == 0) {
                        if (TextUtils.isEmpty(orderInfoBean.getCallNo())) {
                            tvDilltype.setText("叫号单");
                        } else {
                            tvDilltype.setText("叫号单(" + orderInfoBean.getCallNo() + ")");
                        }
                    } else {
                        if (TextUtils.isEmpty(orderInfoBean.getDeskNo())) {
                            tvDilltype.setText("房台单");
                        } else {
                            tvDilltype.setText("房台单(" + orderInfoBean.getDeskNo() + ")");
                        }
                    }
                    tvTime.setText(DateUtils.getDate(true, orderInfoBean.getCreateTime()));
                    tvOrdernum.setText(orderInfoBean.getBillCode());

                    // The mark is hidden first and shown only when IsMainOrder is anything other
                    // than 1.
                    tvCodemark.setVisibility(View.GONE);
                    if (orderInfoBean.getIsMainOrder() != 1)
                        tvCodemark.setVisibility(View.VISIBLE);

                    // Each RestaurantStatus from 0 to 6 maps to a label and an ARGB text color.
                    // Codes 4 and 5 share both. Codes 3 and 6 share a label but use different
                    // colors. Any other code leaves the previous text unchanged.
                    if (orderInfoBean.getRestaurantStatus() == 0) {
                        tvOrdertype.setText("待接单");
                        tvOrdertype.setTextColor(0xffff1812);
                    } else if (orderInfoBean.getRestaurantStatus() == 1) {
                        tvOrdertype.setText("待出餐");
                        tvOrdertype.setTextColor(0xff00c08c);
                    } else if (orderInfoBean.getRestaurantStatus() == 2) {
                        tvOrdertype.setText("已完成");
                        tvOrdertype.setTextColor(0xff333333);
                    } else if (orderInfoBean.getRestaurantStatus() == 3) {
                        tvOrdertype.setText("已撤单");
                        tvOrdertype.setTextColor(0xffffa32b);
                    } else if (orderInfoBean.getRestaurantStatus() == 4) {
                        tvOrdertype.setText("拒单");
                        tvOrdertype.setTextColor(0xffff1812);
                    } else if (orderInfoBean.getRestaurantStatus() == 5) {
                        tvOrdertype.setText("拒单");
                        tvOrdertype.setTextColor(0xffff1812);
                    } else if (orderInfoBean.getRestaurantStatus() == 6) {
                        tvOrdertype.setText("已撤单");
                        tvOrdertype.setTextColor(0xffff1812);
                    }


                    // The headline amount comes from DiscountMoney, prefixed with the currency
                    // mark.
                    tvTotalamount.setText(CommonUtils.getRMBMark() + CommonUtils.showDouble(orderInfoBean.getDiscountMoney(), true));
                    // Discount rows are built only for paid orders. For unpaid orders the discount
                    // list keeps whatever adapter it already had.
                    if (orderInfoBean.getIsPay() == 1) {
                        ArrayList<String> strings = new ArrayList<>();
                        // Only strictly positive amounts get a row. With whole-order 5 and coupon
                        // 2 and the rest 0, the list has exactly those two rows.
                        if (orderInfoBean.getSingleAmount() > 0) {
                            strings.add("整单优惠：¥ " + CommonUtils.showDouble(orderInfoBean.getSingleAmount(), true));
                        }
                        if (orderInfoBean.getZeroAmount() > 0) {
                            strings.add("抹零优惠：¥ " + CommonUtils.showDouble(orderInfoBean.getZeroAmount(), true));
                        }
                        if (orderInfoBean.getActivityAmount() > 0) {
                            strings.add("活动优惠：¥ " + CommonUtils.showDouble(orderInfoBean.getActivityAmount(), true));
                        }
                        if (orderInfoBean.getCouponAmount() > 0) {
                            strings.add("优惠券优惠：¥ " + CommonUtils.showDouble(orderInfoBean.getCouponAmount(), true));
                        }
                        // When no discount applies, a single placeholder row is shown instead of
                        // an empty list.
                        if (strings.size() == 0)
                            strings.add("无");
                        YHAdapter yhAdapter = new YHAdapter(BuffetOrderDetailsActivity.this, strings, R.layout.item_text_normal);
                        wlvYHList.setAdapter(yhAdapter);
                    }
                    // Reset to zero on every load. It is overwritten below with the summed
                    // payments only for paid orders that have payment records.
                    tvConsumemoney.setText(CommonUtils.getRMBMark() + "0");

                    tvMastername.setText(orderInfoBean.getShopName());
                    tvRemark.setText(orderInfoBean.getRemark());

                    // The revoke details block appears only when RevokeState is 1.
                    llCD.setVisibility(View.GONE);
                    if (orderInfoBean.getRevokeState() == 1) {
                        llCD.setVisibility(View.VISIBLE);
                        tvCdr.setText(orderInfoBean.getRevokeUserName());
                        tvCdtime.setText(DateUtils.getDate(true, orderInfoBean.getRevokeTime()));
                        tvCdremark.setText(orderInfoBean.getRevokeRemark());
                    }


                    // Each action button is hidden and has its listener cleared before the checks
                    // below. This stops a stale listener surviving a reload after the order state
                    // changed.
                    tvAllprint.setVisibility(View.GONE);
                    tvAllprint.setOnClickListener(null);
                    // Print requires the print permission key and a main order (IsMainOrder 1),
                    // and is not offered for status 3 or 4. The request sends PrintType "2" and
                    // only shows a toast; the screen is not reloaded.
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.cashier.order.cunsume.restaurant.print") && orderInfoBean.getIsMainOrder() == 1) {
                        if (orderInfoBean.getRestaurantStatus() != 3) {
                            if (orderInfoBean.getRestaurantStatus() != 4) {
                                tvAllprint.setVisibility(View.VISIBLE);
                                tvAllprint.setOnClickListener(view -> {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("OrderID", orderID);
                                    map.put("PrintType", "2");
                                    showLoading();
                                    NetClient.postJsonAsyn("OperateRestaurantOrderPrint", map, new NetClient.ResultCallback<BaseResult<DinnerDetailsBean, String, String>>() {

                                        @Override
                                        public void onSuccess(int code, BaseResult<DinnerDetailsBean, String, String> response) {
                                            hideLoading();
                                            ToastUtil.show("操作成功");
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            hideLoading();
                                            ToastUtil.show(msg);
                                        }
                                    });

                                });
                            }
                        }
                    }

                    tvRevoke.setVisibility(View.GONE);
                    tvRevoke.setOnClickListener(null);
                    // Revoke is offered only with the revoke permission, status 1, 2 or 6, and an
                    // unpaid order (IsPay 0). The click asks for confirmation before revokeOrder
                    // runs.
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.cashier.order.cunsume.restaurant.revokeorder")) {
                        //是否可以撤单
                        if (orderInfoBean.getRestaurantStatus() == 1 || orderInfoBean.getRestaurantStatus() == 2 || orderInfoBean.getRestaurantStatus() == 6) {
                            if (orderInfoBean.getIsPay() == 0) {
                                tvRevoke.setVisibility(View.VISIBLE);
                                tvRevoke.setOnClickListener(view -> {
                                    commonDialog = new CommonDialog(BuffetOrderDetailsActivity.this, "确认整单撤单？");
                                    commonDialog.setListener(view12 -> {
                                        commonDialog.dismiss();
                                        revokeOrder();
                                    });
                                    commonDialog.show();
                                });
                            }
                        }
                    }

                    tvReceive.setVisibility(View.GONE);
                    tvReceive.setOnClickListener(null);
                    // Accepting is offered only with the receiving permission, status 0 and
                    // IsDetailEmpty 0. It posts OperateType "1", and on success marks the result
                    // dirty and reloads, which hides the button once the status moves on.
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.cashier.order.cunsume.restaurant.receiving")) {
                        //是否可以接单
                        if (orderInfoBean.getRestaurantStatus() == 0) {
                            if (orderInfoBean.getIsDetailEmpty() == 0) {
                                tvReceive.setVisibility(View.VISIBLE);
                                tvReceive.setOnClickListener(view -> {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("OrderID", orderID);
                                    map.put("OperateType", "1");
                                    showLoading();
                                    NetClient.postJsonAsyn("OperateRestaurantOrderStatus", map, new NetClient.ResultCallback<BaseResult<String, String, String>>() {

                                        @Override
                                        public void onSuccess(int code, BaseResult<String, String, String> response) {
                                            hideLoading();
                                            needRefresh = true;
                                            getDetails();
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            hideLoading();
                                            ToastUtil.show(msg);
                                        }
                                    });
                                });
                            }
                        }
                    }

                    // Both adapters are reset to no-return before the permission check, so a paid
                    // order never keeps return buttons from an earlier load. The flag takes effect
                    // when the lists are redrawn by the notifyDataSetChanged calls below.
                    productAdapter.setCanReturn(false);
                    otherProductAdapter.setCanReturn(false);
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.cashier.order.cunsume.restaurant.returnfood")) {
                        //是否可以退菜
                        if (orderInfoBean.getIsPay() == 0) {
                            productAdapter.setCanReturn(true);
                            otherProductAdapter.setCanReturn(true);
                        }
                    }


                }


                // This default stays when the order info is missing, the order is unpaid, or no
                // activity entry is of the matching type.
                tvActinfo.setText("无");
                if (orderInfoBean != null && orderInfoBean.getIsPay() == 1) {
                    List<ActInfoBean> actInfo = data.getActInfo();
                    if (actInfo != null && actInfo.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < actInfo.size(); i++) {
                            // Only entries whose ActTypeName equals the discount-activity type are
                            // joined. Null entries or null type names are skipped rather than
                            // failing.
                            if (actInfo.get(i) != null && actInfo.get(i).getActTypeName() != null && actInfo.get(i).getActTypeName().equals("优惠活动")) {
                                // The separator goes between the matching entries only.
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append("、");
                                }
                                stringBuilder.append(actInfo.get(i).getActMsg());
                            }
                        }
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            tvActinfo.setText(stringBuilder.toString());
                        }
                    }

                    List<PaymentsBean> payments = data.getPayments();
                    if (payments != null && payments.size() > 0) {

                        // The payment summary is HTML-formatted by GeneralUtils.getPayments and
                        // rendered through Html.fromHtml.
                        tvPayinfo.setText(Html.fromHtml(GeneralUtils.getPayments(payments)));

                        // Amounts are added with CommonUtils.doubleSum rather than plain +.
                        // Payments of 12.5 and 7.5 show as 20 with the currency mark.
                        double sumamount = 0;
                        for (PaymentsBean bean : payments) {
                            sumamount = CommonUtils.doubleSum(sumamount, bean.getPayAmount());
                        }
                        tvConsumemoney.setText(CommonUtils.getRMBMark() + CommonUtils.showDouble(sumamount, true));
                    }

                }


                // The three lists are refreshed even when the order info is null. A missing or
                // empty list from the server leaves the matching list empty.
                productList.clear();
                if (data.getOrderDetailList() != null && data.getOrderDetailList().size() > 0) {
                    productList.addAll(data.getOrderDetailList());
                }
                productAdapter.notifyDataSetChanged();


                // The secondary dish section is shown only when the response has at least one
                // entry for it. The returned-dish section below follows the same rule.
                llOther.setVisibility(View.GONE);
                otherProductList.clear();
                if (data.getOtherOrderDetailList() != null && data.getOtherOrderDetailList().size() > 0) {
                    llOther.setVisibility(View.VISIBLE);
                    otherProductList.addAll(data.getOtherOrderDetailList());
                }
                otherProductAdapter.notifyDataSetChanged();


                llReturn.setVisibility(View.GONE);
                returnProductList.clear();
                if (data.getReturnOrderDetailList() != null && data.getReturnOrderDetailList().size() > 0) {
                    llReturn.setVisibility(View.VISIBLE);
                    returnProductList.addAll(data.getReturnOrderDetailList());
                }
                returnProductAdapter.notifyDataSetChanged();


                // This must run after the three button blocks, because it reads their final
                // visibility. The bar appears when at least one action is visible.
                llControl.setVisibility(View.GONE);
                if (tvAllprint.getVisibility() == View.VISIBLE || tvRevoke.getVisibility() == View.VISIBLE || tvReceive.getVisibility() == View.VISIBLE) {
                    llControl.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Revokes the whole order with OperateType "3". On success the screen closes with RESULT_OK.
     * On failure it only shows the message, and no loading indicator is shown or hidden.
     */
    final void revokeOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderID", orderID);
        map.put("OperateType", "3");

        NetClient.postJsonAsyn("OperateRestaurantOrderStatus", map, new NetClient.ResultCallback<BaseResult<DinnerDetailsBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<DinnerDetailsBean, String, String> response) {
                needRefresh = true;
                // needRefresh alone would already make finish() set this result, so setting it
                // here has the same effect as finish() would.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Returns RefundQty units of one order line, identified by its RDetailID sent as
     * "OrderDetailID". On success it closes the quantity panel, marks the result dirty and
     * reloads, so refundable counts and the returned list update.
     */
    final void returnDish(String RDetailID, String RefundQty) {
        Map<String, String> map = new HashMap<>();
        map.put("OrderDetailID", RDetailID);
        map.put("RefundQty", RefundQty);
        showLoading();
        NetClient.postJsonAsyn("OperateRestaurantOrderRefundGoods", map, new NetClient.ResultCallback<BaseResult<DinnerDetailsBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<DinnerDetailsBean, String, String> response) {
                hideLoading();
                flReturndish.setVisibility(View.GONE);
                needRefresh = true;
                getDetails();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
            }
        });

    }

    /**
     * Row adapter for ordered dishes. When canReturn is set, rows with a refundable quantity get a
     * return button that either confirms a one-unit return or opens the activity's quantity panel.
     */
    class ProductAdapter extends CommonAdapter<DinnerDetailsBean.OrderDetailListBean> {
        private Context context;

        public ProductAdapter(Context context, List<DinnerDetailsBean.OrderDetailListBean> datas, int layoutId) {
            super(context, datas, layoutId);
            this.context = context;
        }

        /**
         * Set by getDetails before each redraw. It takes effect only on rows drawn after the
         * change.
         */
        private boolean canReturn = false;

        public void setCanReturn(boolean canReturn) {
            this.canReturn = canReturn;
        }

        /**
         * Rows are recycled, so every conditional view state and the return listener are reset
         * before being applied for this item.
         */
        @Override
        public void convert(CommonVHolder holder, DinnerDetailsBean.OrderDetailListBean newProductsBean, int position) {

            LinearLayout llCantui = holder.getView(R.id.ll_cantui);
            final TextView tvReturncount = holder.getView(R.id.tv_returncount);
            final TextView tvNummark = holder.getView(R.id.tv_nummark);

            ImageView ivGoods = holder.getView(R.id.iv_goods);
            TextView tvGoodsName = holder.getView(R.id.tv_goods_name);
            TextView tvSpec = holder.getView(R.id.tv_spec);
            TextView tvGoodsCount = holder.getView(R.id.tv_goods_count);
            TextView tvGoodsAmount = holder.getView(R.id.tv_goods_amount);
            View vSpec = holder.getView(R.id.v_spec);
            final TextView tvReturn = holder.getView(R.id.tv_return);

            GeneralUtils.setGoodImg(context, ivGoods, newProductsBean.getGoodsType(), newProductsBean.getGoodsImg());


            tvGoodsName.setText(newProductsBean.getGoodsName());
            tvSpec.setText(newProductsBean.getSpecsName());
            tvGoodsCount.setText(CommonUtils.showDouble(newProductsBean.getNumber(), true));
            tvGoodsAmount.setText(CommonUtils.showDouble(newProductsBean.getTotalMoney(), true));

            // The refundable-quantity block is always visible in these rows and shows
            // RefundableQty.
            llCantui.setVisibility(View.VISIBLE);
            tvReturncount.setText(CommonUtils.showDouble(newProductsBean.getRefundableQty(), true));
            tvNummark.setText("数量 ");

            vSpec.setVisibility(View.GONE);
            tvReturn.setVisibility(View.GONE);
            tvReturn.setOnClickListener(null);
            if (canReturn) {
                // The return button appears only when returning is allowed and more than zero
                // units remain refundable.
                if (newProductsBean.getRefundableQty() > 0) {
                    vSpec.setVisibility(View.VISIBLE);
                    tvReturn.setVisibility(View.VISIBLE);
                    tvReturn.setOnClickListener(view -> {
                        // The chosen line is kept in an activity field because the panel's shared
                        // buttons and the dialog listener read it later, after this row may have
                        // been recycled.
                        currentReturnItem = newProductsBean;
                        // Exactly one refundable unit skips the quantity panel and returns "1"
                        // after confirmation. Any other positive amount, including fractions such
                        // as 0.5, opens the panel.
                        if (newProductsBean.getRefundableQty() == 1) {
                            commonDialog = new CommonDialog(BuffetOrderDetailsActivity.this, "确认退菜？");
                            commonDialog.setListener(view1 -> {
                                commonDialog.dismiss();
                                returnDish(currentReturnItem.getRDetailID(), "1");
                            });
                            commonDialog.show();
                        } else {
                            // The panel opens prefilled with 1 and the cursor at the end of the
                            // text.
                            flReturndish.setVisibility(View.VISIBLE);
                            etReturnnum.setText("1");
                            etReturnnum.setSelection(etReturnnum.getText().toString().length());
                            etReturnnum.requestFocus();
                            // These listeners are reassigned on every open, so they always act on
                            // the item most recently stored in currentReturnItem.
                            flReturndish.findViewById(R.id.tv_close).setOnClickListener(view1 -> {
                                hintKeyBoard();
                                flReturndish.setVisibility(View.GONE);
                            });
                            flReturndish.findViewById(R.id.tv_returncancle).setOnClickListener(view1 -> {
                                hintKeyBoard();
                                flReturndish.setVisibility(View.GONE);
                            });
                            // The confirm button uses OnNoDoubleClickListener to filter rapid
                            // repeat taps.
                            flReturndish.findViewById(R.id.tv_returnnow).setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    hintKeyBoard();
                                    double count = CommonUtils.getDoubleValue(etReturnnum.getText().toString());
                                    // Zero or negative input is rejected with a toast, and no
                                    // request is sent.
                                    if (count <= 0) {
                                        ToastUtil.show("请输入大于0的数字");
                                        return;
                                    }
                                    // Input above the refundable amount is clamped in the field
                                    // without sending. With 3 refundable and 5 entered, the field
                                    // is reset to "3" and the user must confirm again.
                                    if (count > currentReturnItem.getRefundableQty()) {
                                        ToastUtil.show("不能大于可退数量");
                                        etReturnnum.setText(CommonUtils.showDouble(currentReturnItem.getRefundableQty(), true));
                                        etReturnnum.setSelection(etReturnnum.getText().toString().length());
                                        return;
                                    }
                                    // The quantity is sent as the string form of the double,
                                    // passed through CommonUtils.deletePoopZero.
                                    returnDish(currentReturnItem.getRDetailID(), CommonUtils.deletePoopZero(count + ""));

                                }
                            });

                        }
                    });
                }
            }
        }

    }

    /**
     * Row adapter for already-returned dishes. It hides the refundable block and loads the goods
     * image itself instead of going through GeneralUtils.setGoodImg.
     */
    class ReturnProductAdapter extends CommonAdapter<DinnerDetailsBean.OrderDetailListBean> {

        public ReturnProductAdapter(Context context, List<DinnerDetailsBean.OrderDetailListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonVHolder holder, DinnerDetailsBean.OrderDetailListBean newProductsBean, int position) {

            LinearLayout llCantui = holder.getView(R.id.ll_cantui);
            final TextView tvNummark = holder.getView(R.id.tv_nummark);

            ImageView ivGoods = holder.getView(R.id.iv_goods);
            TextView tvGoodsName = holder.getView(R.id.tv_goods_name);
            TextView tvSpec = holder.getView(R.id.tv_spec);
            TextView tvGoodsCount = holder.getView(R.id.tv_goods_count);
            TextView tvGoodsAmount = holder.getView(R.id.tv_goods_amount);

            // Returned rows show no refundable block and use a different quantity label from
            // ordered rows.
            llCantui.setVisibility(View.GONE);
            tvNummark.setText("退菜数量 ");

            // A non-empty image path loads from ImageAddr with a center crop, 13-pixel rounded
            // corners and a placeholder.
            boolean setImg = false;
            String url = newProductsBean.getGoodsImg();
            if (!TextUtils.isEmpty(url)) {
                setImg = true;
                RequestOptions options = new RequestOptions();
                options.transforms(new CenterCrop(), new RoundedCorners(13));
                options.placeholder(R.mipmap.icon_goods);
                String imgaddress = NewNakeApplication.ImageAddr + url;
                Glide.with(mContext).load(imgaddress).apply(options).into(ivGoods);
            }
            // Without a path the placeholder is set directly, so a recycled row never keeps the
            // previous item's image.
            if (!setImg) ivGoods.setImageResource(R.mipmap.icon_goods);


            tvGoodsName.setText(newProductsBean.getGoodsName());
            tvSpec.setText(newProductsBean.getSpecsName());
            // The count shown here comes from RefundableQty, not Number.
            tvGoodsCount.setText(CommonUtils.showDouble(newProductsBean.getRefundableQty(), true));
            tvGoodsAmount.setText(CommonUtils.showDouble(newProductsBean.getTotalMoney(), true));
        }

    }

    /**
     * Set by a return click in ProductAdapter and read by the dialog and the quantity panel. It
     * stays null until the first return click.
     */
    DinnerDetailsBean.OrderDetailListBean currentReturnItem;

    /**
     * Back closes the return-quantity panel first if it is open. Only a second press leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (flReturndish.getVisibility() == View.VISIBLE) {
            flReturndish.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every path that goes through finish reports RESULT_OK once the order was changed, not only
     * revokeOrder.
     */
    @Override
    public void finish() {
        if (needRefresh) setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
