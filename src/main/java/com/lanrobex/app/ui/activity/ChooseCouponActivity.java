/*
 * Loads the member's coupons with GetMemberCouponList, lets the user tick them in a list and, on
 * confirm, works out how much of the consume amount the ticked coupons cover. The coupons list
 * feeds the adapter, and the chosen list holds the ticks in the order they were made. The confirm
 * handler walks chosen to fill Conpons, then spreads the covered total over the goods lines to
 * fill Details, and converts the JSON into a CalculateCouponBean for the caller. The chosen beans
 * are also copied into the static list on PaymentActivity.
 */
package com.lanrobex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.data.bean.CalculateCouponBean;
import com.lanrobex.app.data.bean.ChooseCouponBean;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the member's coupons for a payment (extras MemID, ConsumeAmount, SupportMultiple 0 for one
 * coupon only, goodsList). 确定 puts them into PaymentActivity.couponList and returns
 * calculateResult: each cash coupon takes its face value while the amount lasts, shared out over
 * the goods lines in order.
 */
public class ChooseCouponActivity extends BaseActivity {
    /**
     * Every coupon returned by the server. The adapter reads this same list, so it is only
     * appended to and then the adapter is notified.
     */
    private final List<ChooseCouponBean> coupons = new ArrayList<>();
    /**
     * Ticked coupons in the order they were ticked. That order decides which coupon takes its full
     * value first on confirm.
     */
    private final List<ChooseCouponBean> chosen = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);
        ((TextView) initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title)).setText("选择优惠券");
        // Any value other than 1, including a missing extra, means single choice.
        boolean multiple = getIntent().getIntExtra("SupportMultiple", 0) == 1;
        ListView list = findViewById(R.id.lv_items);
        CouponAdapter adapter = new CouponAdapter(this, multiple);
        list.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        // A missing MemID is sent as an empty string rather than null.
        params.put("MemID", getIntent().getStringExtra("MemID") == null ? "" : getIntent().getStringExtra("MemID"));
        showLoading();
        NetClient.postJsonAsyn("GetMemberCouponList", params, new NetClient.ResultCallback<BaseResult<List<ChooseCouponBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<ChooseCouponBean>, String, String> response) {
                hideLoading();
                // Appends rather than replaces. The empty hint shows only when nothing came back.
                coupons.addAll(response.getData());
                findViewById(R.id.tv_empty).setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
            }
        });
        findViewById(R.id.rtv_confirm).setOnClickListener(v -> {
            // left starts at the consume amount, or 0 if the extra is missing, and shrinks as each
            // coupon is applied.
            double left = getIntent().getDoubleExtra("ConsumeAmount", 0);
            JsonArray conpons = new JsonArray();
            for (ChooseCouponBean coupon : chosen) {
                JsonObject used = new JsonObject();
                used.addProperty("ConponSendId", coupon.getId());
                // Only category 1 coupons take an amount, capped by what is left; other categories
                // are listed with 0. Example: with an amount of 100 and chosen cash coupons of 30
                // and 80, the first gives 30 (left 70) and the second gives 70 (left 0).
                used.addProperty("CouponAmount", coupon.getCategory() == 1 ? Math.min(coupon.getQuota(), left) : 0);
                left = CommonUtils.doubleMinus(left, used.get("CouponAmount").getAsDouble());
                conpons.add(used);
            }
            // total is what the coupons cover: the starting amount minus what is left, so 100 − 0
            // = 100 in the example.
            double total = CommonUtils.doubleMinus(getIntent().getDoubleExtra("ConsumeAmount", 0), left);
            JsonArray details = new JsonArray();
            double toShare = total;
            List<ShowGoodsBean> goods = (List<ShowGoodsBean>) getIntent().getSerializableExtra("goodsList");
            // A missing goodsList gives an empty Details array rather than an error.
            for (ShowGoodsBean line : goods == null ? new ArrayList<ShowGoodsBean>() : goods) {
                JsonObject detail = new JsonObject();
                detail.addProperty("GID", line.getGID());
                // Each goods line takes up to its TotalPrice from the remainder, in list order.
                // With lines of 60 and 50 and a total of 100, they get 60 and then 40, and any
                // later line gets 0.
                detail.addProperty("CouponAmount", Math.min(toShare, line.getTotalPrice()));
                toShare = CommonUtils.doubleMinus(toShare, detail.get("CouponAmount").getAsDouble());
                details.add(detail);
            }
            JsonObject result = new JsonObject();
            JsonObject order = new JsonObject();
            order.addProperty("CouponAmount", total);
            result.add("Order", order);
            result.add("Conpons", conpons);
            result.add("Details", details);
            // Replaces the contents of the shared static list, so earlier picks are dropped even
            // when nothing is ticked now.
            PaymentActivity.couponList.clear();
            PaymentActivity.couponList.addAll(chosen);
            // The JSON keys must match the names Gson maps onto CalculateCouponBean for the
            // conversion to fill it.
            setResult(RESULT_OK, new Intent().putExtra("calculateResult", GeneralUtils.getGsonUtil().fromJson(result, CalculateCouponBean.class)));
            finish();
        });
    }

    /**
     * Inner rather than static, because it reads and writes the activity's coupons and chosen
     * lists.
     */
    private class CouponAdapter extends CommonAdapter<ChooseCouponBean> {
        private final boolean multiple;

        CouponAdapter(Context context, boolean multiple) {
            super(context, coupons, R.layout.item_choose_check);
            this.multiple = multiple;
        }

        @Override
        public void convert(CommonVHolder holder, ChooseCouponBean item, int position) {
            CheckBox box = holder.getView(R.id.cb_item);
            // Removes the old listener first. Otherwise setChecked below would fire the listener
            // left from the row's previous item on a reused view.
            box.setOnCheckedChangeListener(null);
            box.setText("¥" + CommonUtils.showDouble(item.getQuota(), true) + " 代金券  " + item.getConponCode());
            // The checked state comes from membership in chosen, matched with ChooseCouponBean's
            // equals.
            box.setChecked(chosen.contains(item));
            box.setOnCheckedChangeListener((view, checked) -> {
                if (!checked) {
                    chosen.remove(item);
                } else {
                    // In single mode the earlier pick is dropped before adding, so chosen holds at
                    // most one coupon.
                    if (!multiple) chosen.clear();
                    chosen.add(item);
                }
                // Redraws every row, so a box unticked by the clear above shows as unticked.
                notifyDataSetChanged();
            });
        }
    }
}
