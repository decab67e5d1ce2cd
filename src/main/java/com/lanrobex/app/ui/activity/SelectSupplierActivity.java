/*
 * Sends the GetSupplierList request with an empty body as soon as the screen is created, and shows
 * loading until it answers. The adapter renders the suppliers list in place; the callback appends
 * to that list and notifies the adapter. A row's check box is ticked when the row's ID equals the
 * SelectedSupplierID extra. A tap on the row's ll_pick area ends the screen with the tapped
 * supplier.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.SupplierBean;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the suppliers (GetSupplierList), the one of the extra SelectedSupplierID marked; a tap
 * returns the chosen one's SelectedSupplierID and SelectedSupplierName.
 */
public class SelectSupplierActivity extends BaseActivity {
    /**
     * Filled by the single supplier request; the adapter and the click handler both read this same
     * list.
     */
    private final List<SupplierBean> suppliers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_swipe);
        TextView title = initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title);
        title.setText("选择供应商");
        // Null when the caller passes no SelectedSupplierID; equals then returns false for every
        // row, so no box is ticked.
        String selectedId = getIntent().getStringExtra("SelectedSupplierID");
        BaseQuickAdapter<SupplierBean, BaseViewHolder> adapter = new BaseQuickAdapter<SupplierBean, BaseViewHolder>(R.layout.pick_item, suppliers) {
            @Override
            protected void convert(BaseViewHolder helper, SupplierBean item) {
                helper.setText(R.id.tv_pick_name, item.getSupplierName());
                helper.setText(R.id.tv_pick_info, item.getMobile());
                ((CheckBox) helper.getView(R.id.cb_pick)).setChecked(item.getId().equals(selectedId));
                helper.addOnClickListener(R.id.ll_pick);
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Both the ID and the name are read from the list at the tapped position, so the
            // caller needs no second lookup.
            setResult(RESULT_OK, new Intent().putExtra("SelectedSupplierID", suppliers.get(position).getId())
                    .putExtra("SelectedSupplierName", suppliers.get(position).getSupplierName()));
            finish();
        });
        showLoading();
        NetClient.postJsonAsyn("GetSupplierList", new HashMap<>(), new NetClient.ResultCallback<BaseResult<List<SupplierBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<SupplierBean>, String, String> result) {
                hideLoading();
                // Rows are appended without clearing first; this runs once per onCreate, and each
                // new instance starts with its own empty list.
                if (result.getData() != null) suppliers.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                // On failure the list stays empty and only the server's message is shown.
                ToastUtil.show(msg);
            }
        });
    }
}
