/*
 * Fills a RecyclerView from GetStockGoodsList, with an empty search on open and a new search on
 * each keyboard search action. A tap on a row's ll_pick toggles the item in selectedList, which
 * the adapter reads to tick each checkbox. After each load, every item's SpecsDetail JSON becomes
 * a comma-joined spec name that the row shows in brackets after the goods name. The confirm button
 * refuses an empty selection; otherwise it returns the selection and finishes.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.bean.GoodsStockInBean;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.SpecsGoodsBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds goods for a stock-in, stocktake or transfer (extra ActivityType) through
 * GetStockGoodsList by name or code; taps pick lines and 确定 returns them, spec names filled in,
 * as Bundle "bundle" with "selectedList".
 */
public class ProductAddActivity extends BaseActivity {
    /**
     * The adapter's own backing list; each search clears and refills it in place, so the adapter
     * sees the new rows.
     */
    private final ArrayList<GoodsStockInBean> goodsList = new ArrayList<>();
    /**
     * Never cleared by a search, so earlier picks are still returned; contains and remove match
     * items through GoodsStockInBean.equals.
     */
    private final ArrayList<GoodsStockInBean> selectedList = new ArrayList<>();
    private BaseQuickAdapter<GoodsStockInBean, BaseViewHolder> adapter;
    /**
     * Read from the intent extra ActivityType (default 0); it decides the Type and IsAllocation
     * request fields.
     */
    private int activityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add);
        TextView title = initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title);
        title.setText("添加商品");
        activityType = getIntent().getIntExtra("ActivityType", 0);
        adapter = new BaseQuickAdapter<GoodsStockInBean, BaseViewHolder>(R.layout.pick_item, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsStockInBean item) {
                // Example: goods 可乐 with specsName 大,冰 shows 可乐(大,冰); with no spec name it shows
                // 可乐.
                helper.setText(R.id.tv_pick_name, TextUtils.isEmpty(item.specsName) ? item.getGoodsName() : item.getGoodsName() + "(" + item.specsName + ")");
                helper.setText(R.id.tv_pick_info, item.getGoodsCode() + "  库存：" + CommonUtils.convertNumberToString(item.getStockNum()));
                ((CheckBox) helper.getView(R.id.cb_pick)).setChecked(selectedList.contains(item));
                // Registers the row container for child clicks, which reach the listener set
                // below.
                helper.addOnClickListener(R.id.ll_pick);
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            GoodsStockInBean goods = goodsList.get(position);
            // remove returns false when the item was not picked, so one tap adds it and the next
            // tap removes it.
            if (!selectedList.remove(goods)) selectedList.add(goods);
            // A full refresh, so every visible checkbox is redrawn against selectedList.
            adapter.notifyDataSetChanged();
        });
        EditText edit = findViewById(R.id.edit);
        edit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action starts a search; returning false leaves the event
            // unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(edit.getText().toString().trim());
            return false;
        });
        findViewById(R.id.rtv_confirm).setOnClickListener(v -> {
            if (selectedList.isEmpty()) {
                ToastUtil.show("请选择商品");
                return;
            }
            Bundle bundle = new Bundle();
            // The ArrayList travels as a Serializable inside the Bundle under the key
            // selectedList.
            bundle.putSerializable("selectedList", selectedList);
            setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
            finish();
        });
        // The initial load uses an empty key.
        search("");
    }

    private void search(String key) {
        Map<String, String> param = new HashMap<>();
        param.put("Code", key);
        // Example: ActivityType 0 sends Type 1 and any other value sends Type 0; value 3 also adds
        // IsAllocation 1.
        param.put("Type", activityType == 0 ? "1" : "0");
        param.put("Page", "0");
        param.put("Rows", "0");
        if (activityType == 3) param.put("IsAllocation", "1");
        showLoading();
        NetClient.postJsonAsyn("GetStockGoodsList", param, new NetClient.ResultCallback<BaseResult<ArrayList<GoodsStockInBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<ArrayList<GoodsStockInBean>, String, String> result) {
                hideLoading();
                goodsList.clear();
                // The results replace the old rows; null data leaves the list empty.
                if (result.getData() != null) goodsList.addAll(result.getData());
                for (GoodsStockInBean goods : goodsList) {
                    if (TextUtils.isEmpty(goods.getSpecsDetail())) continue;
                    List<SpecsGoodsBean> specs = JSON.parseArray(goods.getSpecsDetail(), SpecsGoodsBean.class);
                    // Specs are sorted by getSoftNum, ascending, before they are joined; e.g. 冰
                    // (2) and 大 (1) give 大,冰.
                    specs.sort(Comparator.comparingInt(SpecsGoodsBean::getSoftNum));
                    List<String> names = new ArrayList<>();
                    for (SpecsGoodsBean spec : specs) names.add(spec.getSpecsValueName());
                    goods.specsName = TextUtils.join(",", names);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                // On failure the previous rows stay unchanged and only the message is shown.
                ToastUtil.show(msg);
            }
        });
    }
}
