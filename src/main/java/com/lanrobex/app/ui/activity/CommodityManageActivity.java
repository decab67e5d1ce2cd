/*
 * Shows the shop's goods in a paged list fetched from the server, with search, pull-to-refresh,
 * load-more, and per-item delete and edit that are each gated by a permission key. getData is the
 * only loader: it sends the current pageIndex and searchKey, and on success it either replaces
 * (page 1) or extends commodityManageBeans, the same list the adapter displays. Callers set
 * pageIndex and searchKey before calling it; a search, a refresh, a deletion and a successful
 * return from the add/edit screen all restart at page 1, and only a search sets a non-empty key.
 * Adding and editing both open AddcommodityActivity with request code 200, and onActivityResult
 * reloads the list when that screen returns RESULT_OK.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodsByIdBean;
import com.lanrobex.app.net.http.response.GoodsListBean;
import com.lanrobex.app.net.http.response.ListGoodsBean;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.ui.adapter.CommodityManageAdapter;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityManageActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    @BindView(R.id.rtv_classify_manage)
    RoundTextView rtvClassifyManage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.edit)
    EditText editSearch;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;
    @BindView(R.id.tv_total_inventory)
    TextView tvTotalInventory;
    /**
     * Built over commodityManageBeans itself, so clearing or appending that list and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private CommodityManageAdapter commodityManageAdapter;


    /**
     * One-based page number; load-more raises it before the request is made, and a failed request
     * lowers it again.
     */
    int pageIndex = 1;  // 分页加载
    /** The key of the last search, kept for refreshes and later pages, not for reloads after a change. */
    private String searchKey = "";
    /**
     * The same instance is handed to the adapter, so it is only ever cleared and appended, never
     * reassigned; item click positions index straight into it.
     */
    private List<ListGoodsBean> commodityManageBeans = new ArrayList<>();//商品


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commoditymanage);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since every step inside uses the bound views.
        iniview();
    }

    private void iniview() {
        View mViewToolbar = initToolbar(toolbar);
        TextView title = mViewToolbar.findViewById(R.id.title);
        LinearLayout right_lay_two = mViewToolbar.findViewById(R.id.right_lay_two);
        ImageView right_img_two = mViewToolbar.findViewById(R.id.right_img_two);
        right_lay_two.setVisibility(View.VISIBLE);

        right_img_two.setImageResource(R.mipmap.add);
        title.setText("商品管理");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityManageAdapter = new CommodityManageAdapter(R.layout.commodity_item, commodityManageBeans);
        recyclerView.setAdapter(commodityManageAdapter);
        // The first load shows the loading dialog and uses an empty key, so the whole goods list
        // is requested.
        getData(true);
        //  初始右上角 添加
        right_lay_two.setOnClickListener(v -> {
            // The permission map is checked on each tap, not only once at setup; if the key is
            // absent, only a toast is shown.
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.workbench.goods.list.add")) {
                //  添加商品
                Intent intent = new Intent(this, AddcommodityActivity.class);
                // Request code 200 is the value that onActivityResult checks before it reloads.
                startActivityForResult(intent, 200);
            } else {
                LogUtils.e("没有新增商品的权限");
                ToastUtil.show("没有该功能权限");
            }
        });

        //搜索
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action triggers a load; returning false leaves the event
            // unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                LogUtils.d(" 搜索 按下了  ");
                hintKeyBoard();
                // Resetting to page 1 makes getData clear the list, so the search results replace
                // the old rows instead of being appended to them.
                pageIndex = 1;
                // The key is read here, before getData empties the field.
                searchKey = editSearch.getText().toString().trim();
                getData(true);
            }
            return false;
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            pageIndex = 1; //重置下拉
            // Passes false because the refresh header already shows progress, so no loading dialog
            // is opened.
            getData(false);
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            // For example, after pages 1 and 2 have loaded, this asks for page 3; if that request
            // fails, onFailure sets pageIndex back to 2.
            pageIndex++; //加载
            getData(false);
        });
        //条目删除、修改
        commodityManageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.del:
                    LogUtils.v(" 删除 ");
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.workbench.goods.list.delete")) {
                        // The adapter's data is this list, so the click position selects the same
                        // item that was tapped.
                        ListGoodsBean listGoodsBean = commodityManageBeans.get(position);
                        // A second check after the permission key: the item's shop id must pass
                        // canDoAction, otherwise the toast reports that the goods belong to
                        // another store.
                        if (NewNakeApplication.getInstance().canDoAction(listGoodsBean.getShopID())) {
                            // Any exception thrown while building or showing the dialog is only
                            // printed, so the tap then does nothing.
                            try {
                                new MaterialDialog.Builder(this)
                                        .title("是否删除商品")
                                        .content("会员如有剩余计次项目将一并删除")
                                        .positiveText("确认")
                                        .negativeText("取消").onPositive((dialog, which) -> {
                                    showLoading();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("Id", commodityManageBeans.get(position).getId());
                                    NetClient.postJsonAsyn("DeleteGoods", map, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
                                        @Override
                                        public void onSuccess(int code, BaseResult<String, String, String> baseResult) {
                                            hideLoading();
                                            ToastUtil.show("删除商品成功");
                                            pageIndex = 1; //重置下拉
                                            // After a deletion the reload starts at page 1 with
                                            // the key cleared, so any active search filter is
                                            // dropped.
                                            searchKey = "";
                                            getData(true);
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            hideLoading();
                                            ToastUtil.show(msg);
                                        }
                                    });
                                }).onNeutral((dialog, which) -> dialog.dismiss()).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show("不是本店商品，无法删除");
                        }
                    } else {
                        ToastUtil.show("没有该功能权限");
                    }
                    break;
                case R.id.modify:
                    LogUtils.v(" 修改 ");

                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.workbench.goods.list.edit")) {
                        ListGoodsBean listGoodsBean = commodityManageBeans.get(position);
                        if (NewNakeApplication.getInstance().canDoAction(listGoodsBean.getShopID())) {
                            LoginBean loginInfo = NewNakeApplication.getInstance().getLoginInfo();
                            // Three checks run in order, each doing a substring test on the
                            // login's module JSON. For example, an item with specsType 1 whose
                            // JSON lacks the specs module key shows the toast, and no request is
                            // sent. When loginInfo is null, none of the checks blocks the edit.
                            if (listGoodsBean.getSpecsType() == 3 && loginInfo != null && !loginInfo.getSoftModuleJson().contains("goods.goodstime")) {
                                //分时项目
                                ToastUtil.show("没有该功能权限");
                            } else if (listGoodsBean.getSpecsType() == 1 && loginInfo != null && !loginInfo.getSoftModuleJson().contains("app.goodspecs.manager.goodspecslist.specsgoods")) {
                                //分规格项目
                                ToastUtil.show("没有该功能权限");
                            } else if (listGoodsBean.getIsWeighable() == 1 && loginInfo != null && !loginInfo.getSoftModuleJson().contains("app.goods.weighing.sales")) {
                                //称重商品
                                ToastUtil.show("没有该功能权限");
                            } else {
                                showLoading();
                                Map<String, String> map = new HashMap<>();
                                map.put("Id", commodityManageBeans.get(position).getId());
                                map.put("EditionType", "1");
                                NetClient.postJsonAsyn("GetGoodsByID", map,
                                        new NetClient.ResultCallback<BaseResult<GoodsByIdBean, String, String>>() {
                                            @Override
                                            public void onSuccess(int code, BaseResult<GoodsByIdBean, String, String> baseResult) {
                                                hideLoading();
                                                LogUtils.d("  成功了 ");
                                                // A response without data shows an error toast
                                                // instead of opening the editor with nothing to
                                                // edit.
                                                if (baseResult == null || baseResult.getData() == null) {
                                                    ToastUtil.show("获取商品详情失败");
                                                } else {
                                                    Intent intent = new Intent(CommodityManageActivity.this, AddcommodityActivity.class);
                                                    intent.putExtra("GoodsDetail", baseResult.getData());
                                                    startActivityForResult(intent, 200);
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                hideLoading();
                                                ToastUtil.show(msg);
                                            }
                                        });
                            }
                        } else {
                            ToastUtil.show("不是本店商品，无法修改");
                        }
                    } else {
                        ToastUtil.show("没有该功能权限");
                    }
                    break;
            }
        });

    }

    /**
     * 获取商品列表
     */
    final void getData(boolean loading) {
        Map<String, String> map = new HashMap<>();
        // The page size of 20 sent here must match the 20 used below to decide whether more pages
        // remain.
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", "20");
        map.put("Key", searchKey);
        map.put("SortFiled", "CreateTime");
        map.put("IsShowTimeGoods", "1");
        // The key is kept in searchKey, so clearing the field here does not affect this request
        // or the next pages.
        editSearch.setText("");
        // The caller chooses whether to show the dialog; refresh and load-more pass false because
        // their own indicators show progress.
        if (loading)
            showLoading();
        NetClient.postJsonAsyn("GetGoodsListPage", map, new NetClient.ResultCallback<BaseResult<GoodsListBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<GoodsListBean, String, String> result) {
                if (loading)
                    hideLoading();
                List<ListGoodsBean> bean = null;
                if (null != result) {
                    if (result.getData() != null && result.getData().getList() != null) {
                        GoodsListBean.ListBean listBean = result.getData().getList();

                        Log.d("TAG", "bean.getTotalNum():" + listBean.getTotalNum());
                        // Both totals come from list-level fields of the response and are
                        // overwritten on every successful page, not summed on the device.
                        tvTotalInventory.setText(CommonUtils.showDouble(listBean.getTotalNum(), true));

                        tvTotalCost.setText(CommonUtils.getRMBMark() + CommonUtils.showDouble(listBean.getTotalPrice(), true));
                        if (result.getData().getList().getGoods() != null) {
                            // An empty goods array leaves bean null, which the code below treats
                            // the same as a missing page.
                            if (result.getData().getList().getGoods().size() > 0) {
                                bean = result.getData().getList().getGoods();
                            }
                        }
                    }
                }

                // The list is cleared on page 1 even when the response is null or empty, so an
                // empty first result leaves no stale rows behind.
                if (pageIndex == 1) {   //第一页时清空原数据
                    commodityManageBeans.clear();
                }

                if (bean != null && bean.size() > 0) {
                    commodityManageBeans.addAll(bean);
                }
                //判断数据集合是否是0
                if (commodityManageBeans.size() == 0) {
                    // The empty view is attached only when the combined list is empty, for example
                    // when a search matches nothing.
                    commodityManageAdapter.setEmptyView(R.layout.no_data_empty, recyclerView);
                }
                commodityManageAdapter.notifyDataSetChanged();
                // The no-more flag is reset first so an earlier end-of-list state does not persist
                // after a refresh. Example: a page of 20 items keeps load-more enabled; if the
                // next page returns 0 items, bean stays null and the flag is set.
                refreshLayout.resetNoMoreData();
                //没有更多数据 分页 加载数据
                if (bean == null || bean.size() < 20) {
                    refreshLayout.setNoMoreData(true);
                }
                // Called on both success and failure, so a pending header or footer animation
                // always stops.
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (loading)
                    hideLoading();
                // A failed page is asked for again on the next load-more.
                if (pageIndex > 1)
                    pageIndex--;
                finishRefresh();
                ToastUtil.show(msg);
            }
        });
    }

    private void finishRefresh() {
        // Checks the state so that only the indicator that is actually active is finished; loads
        // started by a search or a reload may have neither one active.
        if (refreshLayout.getState().isHeader)
            refreshLayout.finishRefresh();

        if (refreshLayout.getState().isFooter)
            refreshLayout.finishLoadMore();
    }

    @OnClick({R.id.rtv_classify_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_classify_manage:  //分类管理
                if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.workbench.goods.class")) {
                    startActivity(ClassificationActivity.class);
                } else {
                    ToastUtil.show("没有该功能权限");
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so backing out of the add/edit screen without saving does not
        // reload the list.
        if (resultCode == RESULT_OK && requestCode == 200) {
            pageIndex = 1;
            searchKey = "";
            getData(true);
        }
    }
}
