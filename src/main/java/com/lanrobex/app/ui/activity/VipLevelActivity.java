/*
 * Shows a paged list of member levels fetched from "GetMemLevelList", 20 rows per page, with
 * pull-to-refresh and load-more driving pageIndex. Each row offers special-discount, edit and
 * delete actions, each allowed only when the shared permission map holds the matching key. The
 * add, edit and discount screens are started for a result, and any RESULT_OK reloads from page 1.
 * Deletion calls "DeleteMemLevel" and drops the row locally on success. vipLevelList is the
 * adapter's own backing list, so each change to it is followed by notifyDataSetChanged.
 */
package com.lanrobex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.OnNoDoubleClickListener;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.ClassDiscountRulesBean;
import com.lanrobex.app.net.http.response.ListMemLeveBean;
import com.lanrobex.app.net.http.response.MemLevelManageBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员等级
 */
public class VipLevelActivity extends BaseActivity {


    /**
     * These views are filled in by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    VipLevelAdapter vipLevelAdapter;
    /**
     * One-based page to request next: reset to 1 on refresh or result, raised on load-more and
     * lowered again when a later page fails.
     */
    private int pageIndex=1;
    /**
     * Handed straight to the adapter and changed in place, so replacing this reference would
     * detach it from the list on screen.
     */
    List<ListMemLeveBean>vipLevelList=new ArrayList<>();

    /**
     * Null means no gated action is allowed, which is why every check tests for null before
     * looking up a key.
     */
    private Map<String, Boolean> permission = null;//用户权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_swipe);
        // Binding must come before iniview, which uses the toolbar, refresh layout and recycler
        // view.
        ButterKnife.bind(this);
        iniview();
    }


    private void iniview() {
        // Read once at setup, so permission changes made afterwards are not seen by this screen.
        permission = ActivityShareData.getmInstance().getMapPermission();
        View view = initToolbar(toolbar);
        TextView title = view.findViewById(R.id.title);
        title.setText("会员等级");

        // The add button is made visible only with the add permission.
        if (permission != null && permission.containsKey("app.workbench.member.level.add")) {
            LinearLayout rightLayoutTwo = view.findViewById(R.id.right_lay_two);
            ImageView rightImgTwo = view.findViewById(R.id.right_img_two);
            rightLayoutTwo.setVisibility(View.VISIBLE);
            rightImgTwo.setImageResource(R.mipmap.add);
            rightLayoutTwo.setOnClickListener(v -> {
                // Request code 1000 is not inspected later; onActivityResult reloads on any
                // RESULT_OK.
                startActivityForResult(new Intent(this, AddMemLevelActivity.class), 1000);
            });
        }

        vipLevelAdapter=new VipLevelAdapter(R.layout.viplevel_item, vipLevelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(vipLevelAdapter);
        // Only this first load and reloads after a result show the blocking loader; refresh and
        // load-more pass false because the refresh layout shows its own progress.
        getMemLevelList(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the success handler clear the list before adding, so a
                // refresh replaces rather than appends.
                pageIndex=1;
                getMemLevelList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // The page is advanced before the request; onFailure steps it back.
                pageIndex++;
                getMemLevelList(false);

            }
        });
    }



    /**
     * isload pairs showLoading with hideLoading in both callbacks, so the loader is closed
     * whichever way the request ends.
     */
    private void getMemLevelList(boolean isload) {
        Map<String,String>data=new HashMap<>();
        data.put("Page",""+pageIndex);
        data.put("Rows","20");
        if(isload){
            showLoading();
        }
        NetClient.postJsonAsyn("GetMemLevelList",data, new NetClient.ResultCallback<BaseResult<MemLevelManageBean, String, String>>() {
            @Override
            public void onSuccess(int code,BaseResult<MemLevelManageBean, String, String> result) {

                if(isload){hideLoading();}
                List<ListMemLeveBean>list=null;
                // list stays null when the result, its data or its list is missing or empty, and
                // both later checks treat that as an empty page.
                if(result!=null&&result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0){
                    list=result.getData().getList();
                }
                // pageIndex is read when the response arrives: page 1 replaces the rows and any
                // later page appends to them.
                if(pageIndex==1){vipLevelList.clear();}
                if(list!=null&&list.size()>0){
                    vipLevelList.addAll(list);
                }
                // The empty view is set only when no rows at all remain, not when a single later
                // page comes back empty.
                if(vipLevelList.size()==0){
                    vipLevelAdapter.setEmptyView(R.layout.no_data_empty,recyclerView);
                }
                vipLevelAdapter.notifyDataSetChanged();
                // No-more is cleared and then set again for a short page. With 35 levels, page 2
                // returns 15 rows, and 15 < 20 stops load-more. With exactly 40, page 3 returns
                // nothing, list is null and load-more stops.
                refreshLayout.resetNoMoreData();
                if(list==null||list.size()<20){
                    refreshLayout.setNoMoreData(true);
                }
                // Called on both success and failure so the header or footer animation never keeps
                // spinning.
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isload){hideLoading();}
                // A failed page is asked for again on the next load-more.
                if(pageIndex>1){pageIndex--;}
                finishRefresh();
                ToastUtil.show(msg);
            }
        });
    }


    /**
     * Binds one member level per row and wires its three action buttons to that row's item.
     */
    class VipLevelAdapter  extends BaseQuickAdapter<ListMemLeveBean,BaseViewHolder>{


        public VipLevelAdapter(int layoutResId, @Nullable List<ListMemLeveBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ListMemLeveBean item) {

            TextView tv_modify=helper.getView(R.id.modify);//修改
            TextView tv_delete=helper.getView(R.id.del);//删除

            RoundTextView tv_Special_discount=helper.getView(R.id.rtv_special_discount);//特殊折扣

            helper.setText(R.id.tv_level_name,item.getLevelName());
            // Point and discount percents go through the same formatter with different flags, true
            // only for the discount.
            helper.setText(R.id.tv_point_exchange_percent, CommonUtils.showDouble(item.getPointPercent(),false));
            helper.setText(R.id.tv_discount_percent,CommonUtils.showDouble(item.getDiscountPercent(),true));
            // A TimeCardQty of 0 is shown as permanent; otherwise it is shown as a validity of
            // that many days.
            if(item.getTimeCardQty()==0){
                helper.setText(R.id.tv_deadline, "永久有效");
            }else{
                helper.setText(R.id.tv_deadline, "有效期"+item.getTimeCardQty()+"天");
            }


            // Listeners are set again on every bind, so a recycled holder always acts on its
            // current item.
            tv_Special_discount.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    LogUtils.v(" 特殊折扣 ");
                    if (permission != null && permission.containsKey("app.workbench.member.level.discount")) {
                        Intent intent = new Intent(VipLevelActivity.this, SpecialDiscountActivity.class);
                        // The extra key is spelled "levellId" and must match what
                        // SpecialDiscountActivity reads.
                        intent.putExtra("levellId", item.getId());

                        List<ClassDiscountRulesBean> classDiscountRules = item.getClassDiscountRules();
                        // Rules are attached only when there are some. The cast requires the
                        // returned list object to be Serializable at runtime.
                        if (classDiscountRules != null && classDiscountRules.size() > 0) {
                            intent.putExtra("specialdiscount", (Serializable) item.getClassDiscountRules());
                        }

                        startActivityForResult(intent, 2000);
                    } else {
                        ToastUtil.show("没有该功能权限");
                    }

                }
            });

            tv_modify.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (permission != null && permission.containsKey("app.workbench.member.level.edit")) {
                        // The item is passed whole as "LevelInfo" under request code 3000; a
                        // RESULT_OK from the edit screen reloads page 1.
                        startActivityForResult(new Intent(VipLevelActivity.this, AddMemLevelActivity.class).putExtra("LevelInfo", item), 3000);
                    } else {
                        ToastUtil.show("没有该功能权限");
                    }

                }
            });


            tv_delete.setOnClickListener(view -> {
                LogUtils.v(" 删除 会员等级  ");
                if (permission != null && permission.containsKey("app.workbench.member.level.delete")) {
                    // Only levels with IsDefault 0 can be deleted; any other value is refused with
                    // a toast.
                    if (item.getIsDefault() == 0) {
                        new MaterialDialog.Builder(VipLevelActivity.this).title("是否删除会员等级" + item.getLevelName() + "?").positiveText("确认").negativeText("取消")
                                .onPositive((dialog, which) -> {
                                    Map<String, String> map=new HashMap<>();
                                    map.put("Id", item.getId());
                                    showLoading();
                                    // The server delete runs only after the user confirms in the
                                    // dialog.
                                    NetClient.postJsonAsyn("DeleteMemLevel", map, new NetClient.ResultCallback<BaseResult<MemLevelManageBean, String, String>>() {
                                        @Override
                                        public void onSuccess(int code, BaseResult<MemLevelManageBean, String, String> result) {
                                            hideLoading();
                                            ToastUtil.show("会员等级删除成功");
                                            // The row is removed locally by equals without
                                            // refetching, so the pages already loaded are not
                                            // requested again.
                                            vipLevelList.remove(item);
                                            vipLevelAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            hideLoading();
                                            ToastUtil.show(msg);
                                        }
                                    });
                                })
                                .onNeutral((dialog, which) -> dialog.dismiss()).show();
                    } else {
                        ToastUtil.show("默认等级不能删除");
                    }
                } else {
                    ToastUtil.show("没有该功能权限");
                }
            });
        }
    }


    /**
     * Closes whichever indicator is active, the header after a refresh or the footer after a
     * load-more, and does nothing for the initial load.
     */
    private void finishRefresh(){
        if(refreshLayout.getState().isHeader){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.getState().isFooter){
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.v("  requestCode: " + requestCode + "   resultCode: " + resultCode);
        // Any request code counts, so returning from add, edit or discount with RESULT_OK reloads
        // the list from page 1; a cancel leaves it as it is.
        if (resultCode == Activity.RESULT_OK) {
            pageIndex=1;
            getMemLevelList(true);
        }
    }
}
