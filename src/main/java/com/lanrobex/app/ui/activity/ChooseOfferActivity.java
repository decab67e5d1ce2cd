/*
 * Builds the offer list and confirm button in code below the toolbar. It fetches the offers that
 * apply with BindActivityListSelect and marks again, matched by id, the ones the caller had
 * already chosen. Taps toggle an offer in or out of chosen, and the adapter redraws so the tick
 * and mark follow. Confirm returns chosen as it stands, which stays empty until the fetch has
 * succeeded.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.app.common.base.PlainActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.ActivityBean;
import com.lanrobex.app.net.http.response.BaseResult;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Choosing the order's offers (extras memberId, ConsumeAmount, ActivityList: those chosen so far):
 * the offers for the member and amount (BindActivityListSelect); a tap chooses or drops one, 确定
 * returns the chosen ones as ActivityList.
 */
public class ChooseOfferActivity extends PlainActivity {
    /**
     * Offers from the last successful fetch. It is shared with the adapter, so it is cleared and
     * refilled in place.
     */
    private final List<ActivityBean> offers = new ArrayList<>();
    /**
     * Declared as ArrayList so it can be put into the result intent as a Serializable extra.
     */
    private final ArrayList<ActivityBean> chosen = new ArrayList<>();

    public ChooseOfferActivity() {
        super("选择优惠活动");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Offers chosen earlier, possibly null. They are used only to pick matching ids once the
        // fetch returns.
        List<ActivityBean> before = (List<ActivityBean>) getIntent().getSerializableExtra("ActivityList");
        // The toolbar's parent must be a LinearLayout. The list and button are appended after
        // everything already in it.
        LinearLayout root = (LinearLayout) findViewById(R.id.toolbar).getParent();
        ListView list = new ListView(this);
        list.setId(R.id.lv_offer);
        CommonAdapter<ActivityBean> adapter = new CommonAdapter<ActivityBean>(this, offers, R.layout.item_roomtype) {
            @Override
            public void convert(CommonVHolder holder, ActivityBean offer, int position) {
                TextView name = holder.getView(R.id.tv_regionname);
                boolean on = chosen.contains(offer);
                name.setText((on ? "✓ " : "") + offer.getActName());
                holder.getView(R.id.bgf_mark).setVisibility(on ? android.view.View.VISIBLE : android.view.View.GONE);
                holder.getView(R.id.fl_item).setOnClickListener(v -> {
                    // remove returns false when the offer was not chosen, so one tap either drops
                    // the offer or adds it.
                    if (!chosen.remove(offer)) chosen.add(offer);
                    notifyDataSetChanged();
                });
            }
        };
        list.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take the space left over, keeping the button
        // below it visible.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setId(R.id.btn_offer_ok);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("ActivityList", chosen));
            finish();
        });
        root.addView(ok);

        Map<String, String> param = new HashMap<>();
        // ActType is fixed at 1 for this request.
        param.put("ActType", "1");
        param.put("MemID", getIntent().getStringExtra("memberId") == null ? "" : getIntent().getStringExtra("memberId"));
        // The amount is sent as text after passing through CommonUtils.deletePoopZero. A missing
        // extra starts from 0.
        param.put("ConsumeAmount", CommonUtils.deletePoopZero(String.valueOf(getIntent().getDoubleExtra("ConsumeAmount", 0))));
        NetClient.postJsonAsyn("BindActivityListSelect", param, new NetClient.ResultCallback<BaseResult<List<ActivityBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<ActivityBean>, String, String> response) {
                offers.clear();
                if (response.getData() != null) offers.addAll(response.getData());
                // Rebuilds the ticks by id, because the earlier offers arrive as different
                // instances from the ones just fetched. An earlier offer that is no longer
                // returned is dropped.
                for (ActivityBean offer : offers) {
                    for (ActivityBean old : before == null ? new ArrayList<ActivityBean>() : before) {
                        if (old.getId().equals(offer.getId())) chosen.add(offer);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
