/*
 * Lets the user pick a new membership level for one member and submit it. onCreate reads the
 * member id and the current level id from the intent, builds a single-choice list, and requests
 * page 1 of the level list. Results are appended to listMemLeveBeans, which the adapter displays.
 * Tapping a row stores its index in selected, and the confirm button sends that row's id together
 * with the member id, closing the screen on success. If the intent has no member id, the screen
 * shows a toast and stops setting itself up.
 */
package com.lanrobex.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.ListMemLeveBean;
import com.lanrobex.app.ui.adapter.SingleLineAdapter;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//修改会员等级
public class ModifyMembershipLevelActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rtv_confirm)
    RoundTextView rtvConfirm;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    /**
     * Page number of the level list. The load-more listener increments it before a request, and
     * the success callback decrements it when a page comes back with null data, so it ends up
     * naming the last page that had data.
     */
    private int page = 1;
    /**
     * Set to false once a page returns null data. After that, load-more only shows the
     * no-more-data state and makes no request.
     */
    private boolean needRefresh = true;
    /**
     * Index into listMemLeveBeans of the tapped row. -1 means nothing has been picked, and the
     * confirm handler checks for it.
     */
    private int selected = -1;
    SingleLineAdapter singleLineAdapter;
    List<ListMemLeveBean> listMemLeveBeans = new ArrayList<>();
   private String memberid="";
   private String memLevId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modiftmeber);
        ButterKnife.bind(this);
        memberid=getIntent().getStringExtra("memberid");
        // isEmpty covers both a missing extra (null) and an empty string. Returning here skips
        // iniview and the first request.
        if(TextUtils.isEmpty(memberid)){
            ToastUtil.show("未获取到会员ID");
            return;
        }
        memLevId=getIntent().getStringExtra("memLeveId");
        iniview();
        getMemLevelList(1);
    }


    private void iniview(){
        View view = initToolbar(toolbar);
        TextView textView = view.findViewById(butterknife.R.id.title);
        textView.setText("修改会员等级");
        singleLineAdapter = new SingleLineAdapter(R.layout.level_item, listMemLeveBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(singleLineAdapter);
        // Passes the current level id so the adapter can mark the member's existing level.
        singleLineAdapter.setSelectLevel(memLevId);
        // Load-more is turned off, so the listener below runs only if load-more is enabled again.
        refreshLayout.setEnableLoadMore(false);
        // A loading placeholder fills the empty list until the first response arrives.
        listloading();
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (needRefresh) {
                page++;
                LogUtils.d("   page: " + page);
                getMemLevelList(page);

            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                singleLineAdapter.setEmptyView(R.layout.vipelistmpty_lay, recyclerView);
            }
        });
        // Child-view clicks select a row. The position i is used both as the adapter's checked
        // position and as the list index read on confirm.
        singleLineAdapter.setOnItemChildClickListener((baseQuickAdapter, view1, i) -> {
            singleLineAdapter.setCheckedPosition(i);
            selected = i;
        });
    }
    /**
     * Requests 500 rows per page, with the page number taken from the argument.
     */
    private void getMemLevelList(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("Page", String.valueOf(page));
        params.put("Rows", "500");
        NetClient.postJsonAsyn("BindMemRegLevelList", params, new NetClient.ResultCallback<BaseResult<List<ListMemLeveBean>, String, String>>() {
            @Override
            public void onSuccess(int responseCode, BaseResult<List<ListMemLeveBean>, String, String> result) {
                LogUtils.d("  成功了 ");
                // Null data means there are no more levels. For example, if page 2 returns null,
                // page goes back to 1, loading stops and the empty view is shown. Non-null data is
                // appended, so the list grows across pages.
                if (result.getData() != null) {
                    // This runs before addAll. If the layout is in a header refresh, finshloading
                    // clears the list first, so the new page replaces the old rows instead of
                    // duplicating them.
                    finshloading();
                    listMemLeveBeans.addAll(result.getData());
                    singleLineAdapter.notifyDataSetChanged();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    --ModifyMembershipLevelActivity.this.page;
                    singleLineAdapter.setEmptyView(R.layout.vipelistmpty_lay, recyclerView);
                    needRefresh = false;
                }
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                finshloading();
                ToastUtil.show(msg);
                // isNewWork chooses the empty view. When it is true, the no-data layout is shown.
                // When it is false, a network toast is added and the network-empty layout is
                // shown.
                if (NewNakeApplication.isNewWork) {
                    singleLineAdapter.setEmptyView(R.layout.no_data_empty, recyclerView);
                } else {
                    ToastUtil.show("请检查您的网络设置");
                    singleLineAdapter.setEmptyView(R.layout.network_empty, recyclerView);
                }

            }
        });
    }

    void listloading() {
        singleLineAdapter.setEmptyView(R.layout.list_loading, recyclerView);
    }

    /**
     * Ends whichever refresh or load-more the layout state reports as running. Only the header
     * case clears the list.
     */
    void finshloading() {
        // 设置刷新完成
        if (refreshLayout.getState().isHeader) {
            refreshLayout.finishRefresh();
            listMemLeveBeans.clear();
        }
        if (refreshLayout.getState().isFooter) {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * The binding class sends confirm taps here. The switch acts only on the confirm button's id.
     */
    @OnClick({R.id.rtv_confirm})
    public void onViewClicked(View view) {
       switch (view.getId()){
           case R.id.rtv_confirm:
               if(selected==-1){
                   ToastUtil.show("请先选择等级");
                   return;
               }
               // selected is used to index listMemLeveBeans as it is at the moment of the click.
               UpdateMemberLevel(listMemLeveBeans.get(selected).getId());
               break;

       }
    }
    private void UpdateMemberLevel(String levelID) {
        // The loading dialog stays up until either callback hides it.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("MemID", memberid);
        params.put("LevelID", levelID);
        NetClient.postJsonAsyn("UpdateMemberLevel", params, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
            @Override
            public void onSuccess(int responseCode, BaseResult<String, String, String> resultBaseResult) {
                LogUtils.d("  成功了 ");
                hideLoading();
                ToastUtil.show(resultBaseResult.getMsg());
                // The screen closes only on success. On failure it stays open, so the user can
                // confirm again.
                closeActivity();
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                hideLoading();
                ToastUtil.show(msg);

            }
        });
    }

}
