/*
 * Keeps one member list that the adapter, the search callback and the row click all share.
 * search() fills the list from the server and then notifies the adapter. A row click reads the
 * tapped entry back out of the list by its position. Nothing is loaded when the screen opens: the
 * first request goes out only when the keyboard's search action fires with non-empty text. Each
 * request also forwards the caller's IsSearchDaughterCard extra.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Member search: the typed name, phone or card number → SearchMemCardList; the member tapped
 * goes back as "data".
 */
public class SearchVipActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter always sees the same instance.
     */
    private final List<MemCardBean> members = new ArrayList<>();
    private BaseQuickAdapter<MemCardBean, BaseViewHolder> adapter;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_vip);
        ((TextView) initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title)).setText("搜索会员");
        etSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recy);
        // Each row shows the card name, 卡号： followed by the card ID, and the mobile number.
        adapter = new BaseQuickAdapter<MemCardBean, BaseViewHolder>(R.layout.item_search_vip, members) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MemCardBean item) {
                helper.setText(R.id.tv_mem_name, item.getCardName());
                helper.setText(R.id.tv_mem_card, "卡号：" + item.getCardID());
                helper.setText(R.id.tv_mem_phone, item.getMobile());
                // Only the ll_vip child is made clickable, so taps arrive through the item-child
                // listener below and not through an item click listener.
                helper.addOnClickListener(R.id.ll_vip);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The position indexes members directly, because the adapter was built over that same
            // list.
            setResult(RESULT_OK, new Intent().putExtra("data", members.get(position)));
            finish();
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search();
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search starts.
            return false;
        });
    }

    private void search() {
        String criteria = etSearch.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and sends no
        // request.
        if (criteria.isEmpty()) {
            ToastUtil.show("请输入会员卡号/手机号/姓名");
            return;
        }
        hintKeyBoard();
        Map<String, String> form = new HashMap<>();
        form.put("SearchCriteria", criteria);
        // Type 1, Page 1 and Row 20 are fixed values; since they never change, no later page is
        // ever requested.
        form.put("Type", "1");
        form.put("Page", "1");
        form.put("Row", "20");
        // Read from the launching intent, 0 when the extra is absent, and sent as its decimal
        // string.
        form.put("IsSearchDaughterCard", String.valueOf(getIntent().getIntExtra("IsSearchDaughterCard", 0)));
        showLoading();
        NetClient.postJsonAsyn("SearchMemCardList", form, new NetClient.ResultCallback<BaseResult<List<MemCardBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<MemCardBean>, String, String> response) {
                hideLoading();
                // Old results are dropped only on success; after a failure the previous list stays
                // on screen.
                members.clear();
                // Null data is treated as no members, which then triggers the 未查询到会员信息 toast.
                if (response.getData() != null) members.addAll(response.getData());
                if (members.isEmpty()) ToastUtil.show("未查询到会员信息");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
            }
        });
    }
}
