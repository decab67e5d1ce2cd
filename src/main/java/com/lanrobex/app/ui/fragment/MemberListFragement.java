/*
 * Shows a paged, searchable list of member cards. Becoming visible, the keyboard search key,
 * pull-to-refresh and load-more all call searchMemCardList, which posts SearchMemCardList with
 * pageIndex and the stored criteria and, in its callback, replaces or extends memBerBeans, the
 * list the adapter was built on. Toolbar buttons open registration (request 205) or a camera
 * scanner (request 200); onActivityResult reloads page 1 after 205 and passes the scan text to
 * searchMemCard after 200. Row buttons delete, edit or open details, each only when
 * ActivityShareData's permission map holds the matching key.
 */
package com.lanrobex.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cocoa.permissions.PermissionsAssemblyUtils;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseFragment;
import com.lanrobex.app.data.bean.MemDetailsBean;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.SysArgumentsBean;
import com.lanrobex.app.group.voucher.ui.VoucherScanActivity;
import com.lanrobex.app.ui.activity.MemberDetailsActivity;
import com.lanrobex.app.ui.activity.MemberRegistrationActivity;
import com.lanrobex.app.ui.adapter.MemBerListAdapter;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.StatusBarUtil;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员列表
 */
public class MemberListFragement extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit)
    EditText editSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MemBerListAdapter memBerListAdapter;
    /**
     * One-based page sent as Page: reset to 1 by a clearing search, raised by load-more, and
     * lowered again when a later page fails.
     */
    private int pageIndex = 1;
    /** The criteria of the first page, which its later pages keep. */
    private String searchCriteria = "";
    /**
     * The same list instance given to MemBerListAdapter, so it is only cleared and refilled in
     * place, then redrawn with notifyDataSetChanged.
     */
    private List<MemCardBean> memBerBeans = new ArrayList<>();
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    /**
     * Taken from the login info in iniview; stays null without login info, and then members of
     * other shops cannot be edited.
     */
    private SysArgumentsBean sysArgumentsBean;

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        LogUtils.v("  第一次可见 ");
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtils.i(" 界面对用户是否可见 isVisible： " + isVisible);
        // Each time the fragment becomes visible it reloads page 1 with the loading dialog.
        if (isVisible)
            searchMemCardList(true, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.v("  会员列表 的 布局  ");
        View view = inflater.inflate(R.layout.fragment_memberlist, container, false);
        ButterKnife.bind(this, view);
        // iniview uses the bound toolbar, editSearch, refreshLayout and recyclerView, so it must
        // run after bind.
        iniview();
        return view;
    }

    private void iniview() {
        StatusBarUtil.setTransparentForWindow(getActivity());
        LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
        if (loginBean != null)
            sysArgumentsBean = loginBean.getSysArguments();
        View view = initToolbar(toolbar);

        TextView title = view.findViewById(R.id.title);
        LinearLayout right_lay_one = view.findViewById(R.id.right_lay_one);
        ImageView right_img_one = view.findViewById(R.id.right_img_one);

        LinearLayout right_lay_two = view.findViewById(R.id.right_lay_two);
        ImageView right_img_two = view.findViewById(R.id.right_img_two);
        right_lay_one.setVisibility(View.VISIBLE);
        right_lay_two.setVisibility(View.VISIBLE);
        right_img_one.setImageResource(R.mipmap.add);
        right_img_two.setImageResource(R.mipmap.sao);

        title.setText("会员列表");
        memBerListAdapter = new MemBerListAdapter(R.layout.member_item, memBerBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(memBerListAdapter);
        LogUtils.v("  显示 list  loading ....");

        right_lay_one.setOnClickListener(v -> {
            // Needs the app.member.memberlist.add key; request code 205 makes onActivityResult
            // reload page 1 when registration returns RESULT_OK.
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.member.memberlist.add"))
                startActivityForResult(new Intent(getActivity(), MemberRegistrationActivity.class).putExtra("opType", true), 205);
            else
                ToastUtil.show("没有该功能权限");
        });
        //扫描一扫会员,跳转
        right_lay_two.setOnClickListener(v ->
        {
            // The scanner starts only when camera permission is granted; a denial does nothing
            // more.
            PermissionsAssemblyUtils.getInstance().requestPermissions(getActivity(), "申请授权相机权限，用于扫描会员信息以便于您快速的进行查询", isGranted ->
            {
                if (isGranted) {
                    startActivityForResult(new Intent(getActivity(), VoucherScanActivity.class), 200);
                }
            }, new String[]{Manifest.permission.CAMERA});


        });
        //搜索
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索动作
                LogUtils.d(" 搜索 按下了  ");
                hintKeyBoard();
                searchMemCardList(true, true);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        //刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reloads page 1 without the loading dialog; finishRefresh closes the header when the
            // reply arrives.
            searchMemCardList(true, false);
        });
        //加载--> 下一页
        refreshLayout.setOnLoadMoreListener(refreshLayout ->
        {
            // The page is raised before the request; onFailure lowers it again, so the same page
            // is asked for on the next load-more.
            pageIndex++;
            searchMemCardList(false, false);
        });
        memBerListAdapter.setOnItemChildClickListener((adapter, view1, position) ->
        {
            // Rejects positions greater than the list size before memBerBeans is indexed below.
            if (position > memBerBeans.size()) {
                LogUtils.e("  index  big size !!!!! ");
                return;
            }
            // Avatar view of the tapped row, used as the shared element named imgtext when details
            // open.
            View img = adapter.getViewByPosition(recyclerView, position, R.id.ctiv_mem_header);
            switch (view1.getId()) {
                case R.id.del://删除
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.member.memberlist.delete")) {
                        MemCardBean memCardBean = memBerBeans.get(position);
                        if (memCardBean != null) {
                            // Example: money 0 and giveMoney 0.5 sum to 0.5, which is above 0, so
                            // deletion is refused; only a total of 0 or less passes.
                            if ((memCardBean.getMoney() + memCardBean.getGiveMoney()) > 0) {//余额大于0
                                ToastUtil.show("会员账户有余额，不能删除");
                                return;
                            }
                            // canDoAction must return true for the member's shop ID, otherwise
                            // deletion stops here.
                            if (!NewNakeApplication.getInstance().canDoAction(memCardBean.getShopID())) {
                                ToastUtil.show("不是本店会员，无法删除");
                                return;
                            }
                            new MaterialDialog.Builder(getActivity()).title("是否删除会员").positiveText("确认").negativeText("取消").onPositive((dialog, which) ->
                            {
                                Map<String, String> form = new HashMap<>();
                                form.put("Id", memBerBeans.get(position).getId());
                                NetClient.postJsonAsyn("DeleteMemberData", form, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
                                    @Override
                                    public void onSuccess(int statusCode, BaseResult<String, String, String> response) {
                                        LogUtils.d("  删除会员成功了 ");
                                        ToastUtil.show("会员删除成功");
                                        // After a successful delete the list reloads from page 1
                                        // with the dialog.
                                        searchMemCardList(true, true);

                                    }

                                    @Override
                                    public void onFailure(int statusCode, String errorMsg) {
                                        ToastUtil.show(errorMsg);
                                    }
                                });
                            }).onNeutral((dialog, which) ->
                            {
                                dialog.dismiss();
                            }).show();

                        }


                    } else
                        ToastUtil.show("没有该功能权限");
                    break;
                case R.id.modify://修改会员
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.member.memberlist.edit")) {
                        MemCardBean memCardBean = memBerBeans.get(position);

                        if (memCardBean != null) {
                            boolean isOwnShop = NewNakeApplication.getInstance().canDoAction(memCardBean.getShopID());
                            // Editing is allowed for members where canDoAction is true, or for
                            // others when MemberIsModifyBetweenShop is 1; with the value 0 and
                            // another shop, canModify stays false and the toast below shows.
                            boolean canModify = isOwnShop;
                            if (!isOwnShop) {
                                if (sysArgumentsBean != null) {
                                    if (sysArgumentsBean.getMemberIsModifyBetweenShop() == 1)
                                        canModify = true;
                                }
                            }

                            if (canModify) {
                                Map<String, String> form = new HashMap<>();
                                form.put("Id", memCardBean.getId());
                                showLoading();
                                // Full details are fetched first and passed to registration as
                                // MemberDetail; request code 205 reloads the list on RESULT_OK.
                                NetClient.postJsonAsyn("GetMemDataByID", form, new NetClient.ResultCallback<BaseResult<MemDetailsBean, String, String>>() {
                                    @Override
                                    public void onSuccess(int statusCode, BaseResult<MemDetailsBean, String, String> response) {
                                        hideLoading();
                                        LogUtils.d("  成功了 ");
                                        if (response != null && response.getData() != null) {
                                            MemDetailsBean data = response.getData();
                                            startActivityForResult(new Intent(getActivity(), MemberRegistrationActivity.class).putExtra("MemberDetail", data), 205);

                                        } else {
                                            ToastUtil.show("获取会员详情失败");
                                        }

                                    }

                                    @Override
                                    public void onFailure(int statusCode, String errorMsg) {
                                        hideLoading();
                                        ToastUtil.show(errorMsg);

                                    }
                                });

                            } else {
                                ToastUtil.show("不是本店会员，无法修改");
                            }


                        }

                    } else
                        ToastUtil.show("没有该功能权限");
                    break;
                case R.id.ray://进入会员详情

                    // Needs the app.member.memberinfo key; passes name, avatar path, member id and
                    // the whole card, and animates the avatar view into the details screen.
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.member.memberinfo"))
                        startActivity(new Intent(getActivity(), MemberDetailsActivity.class).putExtra("name", memBerBeans.get(position).getCardName()).putExtra("path", memBerBeans.get(position).getAvatar()).putExtra("memberId", memBerBeans.get(position).getId()).putExtra("memcardinfo", memBerBeans.get(position)), ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), img, "imgtext").toBundle());
                    else
                        ToastUtil.show("没有该功能权限");
                    break;
            }


        });


    }

    /**
     * 根据条件搜索会员信息
     *
     * @param isClearData  是否从第一页重新加载
     * @param isLoadingUI  是否显示加载框
     */

    public void searchMemCardList(boolean isClearData, boolean isLoadingUI) {
        // Example: after pages 1 to 3 were loaded, a search with isClearData true sends Page 1 and
        // the list is replaced; false keeps pageIndex, as load-more needs.
        if (isClearData)
            pageIndex = 1;
        Map<String, String> form = new HashMap<>();
        // The criteria are read before the box is cleared below, so this request carries the typed
        // text. Later refreshes send whatever the box holds then; later pages keep the criteria of
        // their first page.
        if (pageIndex == 1)
            searchCriteria = editSearch.getText().toString();
        form.put("SearchCriteria", searchCriteria);
        form.put("Type", "1");//多条数据查询 1
        LogUtils.v(" 第几页 " + pageIndex);
        form.put("Page", String.valueOf(pageIndex));
        // Row is fixed at 20, the page size the end-of-list check in onSuccess compares against.
        form.put("Row", "20");
        editSearch.setText("");
        if (isLoadingUI)
            showLoading();
        NetClient.postJsonAsyn("SearchMemCardList", form, new NetClient.ResultCallback<BaseResult<List<MemCardBean>, String, String>>() {
            @Override
            public void onSuccess(int statusCode, BaseResult<List<MemCardBean>, String, String> response) {
                if (isLoadingUI)
                    hideLoading();
                List<MemCardBean> data = null;
                // data stays null unless the reply holds a non-empty list, so missing and empty
                // data are treated alike below.
                if (response != null && response.getData() != null && response.getData().size() > 0)
                    data = response.getData();

                // pageIndex is read when the reply arrives: page 1 replaces the list, later pages
                // append to it.
                if (pageIndex == 1)
                    memBerBeans.clear();
                if (data != null && data.size() > 0)//添加数据
                    memBerBeans.addAll(data);
                if (memBerBeans.size() == 0) {
                    // The empty view is set only when the whole list is empty, not when a later
                    // page returns nothing.
                    memBerListAdapter.setEmptyView(R.layout.no_data_empty, recyclerView);
                }
                memBerListAdapter.notifyDataSetChanged();
                // Clearing the flag first lets a new search enable load-more again after an
                // earlier list reached its end. Example: 20 rows leave load-more on; 13 rows or
                // none mark the end.
                refreshLayout.resetNoMoreData();
                if (data == null || data.size() < 20)  //全部加载完毕
                {
                    refreshLayout.setNoMoreData(true);
                }
                finishRefresh();//结束刷新

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (isLoadingUI)
                    hideLoading();
                // A failed page is asked for again on the next load-more.
                if (pageIndex > 1)
                    pageIndex--;
                // Closes whichever indicator started this request, so a failed pull or load-more
                // does not keep spinning.
                finishRefresh();//结束刷新
                ToastUtil.show(errorMsg);

            }
        });
    }

    //结束加载
    private void finishRefresh() {
        // Only the active indicator is closed: the header after pull-to-refresh, the footer after
        // load-more; in any other state nothing happens.
        if (refreshLayout.getState().isHeader)
            refreshLayout.finishRefresh();
        if (refreshLayout.getState().isFooter)
            refreshLayout.finishLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {  //结果码成功
            switch (requestCode) {
                case 205://新增或修改会员
                    searchMemCardList(true, true);
                    break;
                case 200://扫码
                    if (data != null) {
                        String result = data.getStringExtra("scan_result");
                        LogUtils.v("  result : " + result);
                        // A missing or empty scan text starts no search.
                        if (!TextUtils.isEmpty(result))
                            searchMemCard(result);
                    }

                    break;
            }
        }

    }

    /**
     * 根据扫码结果查询会员信息
     *
     * @param data 查询条件
     */

    public void searchMemCard(String data) {

        // Type 0 with Row 100 asks for matching cards on one page: one match opens details
        // directly, several replace the list and switch off load-more, none shows a toast.
        // pageIndex and searchCriteria are left as they were.
        Map<String, String> form = new HashMap<>();
        form.put("SearchCriteria", data);
        form.put("Type", "0");//单条数据查询
        form.put("Page", "1");
        form.put("Row", "100");
        showLoading();
        NetClient.postJsonAsyn("SearchMemCardList", form, new NetClient.ResultCallback<BaseResult<List<MemCardBean>, String, String>>() {
            @Override
            public void onSuccess(int statusCode, BaseResult<List<MemCardBean>, String, String> response) {
                hideLoading();
                LogUtils.d("  成功了 ");
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    List<MemCardBean> data = response.getData();
                    if (data.size() == 1) {
                        MemCardBean memCardBean = data.get(0);
                        startActivity(new Intent(getActivity(), MemberDetailsActivity.class).putExtra("name", memCardBean.getCardName()).putExtra("path", memCardBean.getAvatar()).putExtra("memcardinfo", memCardBean).putExtra("memberId", memCardBean.getId()));
                    } else {
                        memBerBeans.clear();
                        memBerBeans.addAll(data);
                        memBerListAdapter.notifyDataSetChanged();
                        // Results of a scan are not paged, so load-more stays off until a later
                        // searchMemCardList reply resets it.
                        refreshLayout.setNoMoreData(true);
                    }


                } else
                    ToastUtil.show("未查询到会员信息");


            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                hideLoading();
                ToastUtil.show(errorMsg);

            }
        });
    }

}
