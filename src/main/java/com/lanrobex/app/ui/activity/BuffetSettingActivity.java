/*
 * Builds the buffet ordering settings screen, which shows up to two tabs depending on the
 * permission keys in ActivityShareData. One tab is a paged two-column grid of call-number QR
 * codes. The other is an ordering-rules panel for choosing sorted or unsorted numbering with a
 * starting number. Each init method shows its tab, wires its listeners and starts its first
 * request. The shared tvAction button either opens AddQrCodeActivity or saves the rules, depending
 * on which tab is selected, and the add, delete and refresh paths all reload the grid from page 1
 * through currentPageIndex.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.ProgressDialogUtil;
import com.lanrobex.app.data.bean.BuffetQrCodeBean;
import com.lanrobex.app.data.bean.KitchenDataBean;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.ui.widget.CommonDialog;
import com.nake.modulebase.utils.FileUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.modulebase.utils.ZXingUtils;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuffetSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.tv_call_qrcode)
    TextView tvCallQrcode;//叫号二维码
    @BindView(R.id.tv_dinner_rules)
    TextView tvDinnerRules;//点餐规则
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_rules)
    LinearLayout llRules;
    @BindView(R.id.check_nosort)
    TextView checkNosort;
    @BindView(R.id.check_sort)
    TextView checkSort;
    @BindView(R.id.et_startnum)
    EditText etStartnum;
    @BindView(R.id.tv_action)
    TextView tvAction;

    /**
     * Page that getPageData requests next, starting at 1. Refresh, a returned add and a successful
     * delete reset it to 1, and load-more increments it. It is package-private because
     * DeleteQrCodeCallback also resets it.
     */
    int currentPageIndex = 1;
    /**
     * Rows shown in the grid, handed to QRCodeAdapter. getPageData clears it on page 1, appends
     * each page's rows, then notifies the adapter.
     */
    private List<BuffetQrCodeBean.ListBean> dataList = new ArrayList<>();
    private QRCodeAdapter qrCodeAdapter;
    /**
     * Radio-style icons drawn to the left of checkSort and checkNosort. They are assigned in
     * initTabRules, so they stay null if the rules tab is never set up.
     */
    private Drawable selectedLayerDrawable;
    private Drawable unSelectedLayerDrawable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buffetsetting);
        ButterKnife.bind(this);

        View view = initToolbar(toolbar);
        TextView titleText = view.findViewById(R.id.title);
        titleText.setText("点餐设置"); //标题
        // Both tabs start hidden, and each init method below makes its own tab visible only when
        // the matching permission key is present.
        tvCallQrcode.setVisibility(View.GONE);
        tvDinnerRules.setVisibility(View.GONE);

        boolean isCallOrder = ActivityShareData.getmInstance().getMapPermission().containsKey("app.consume.shop.restaurant.scan.qrcode") && ActivityShareData.getmInstance().getMapPermission().containsKey("app.consume.shop.restaurant.scan.seting");
        // Order matters here: initTabCode runs last, so with both permissions the QR tab ends up
        // selected with its list shown. tvAction then reads 新增二维码, or is hidden without the add
        // permission, rather than 保存.
        if (isCallOrder) {//同时具备叫号列表与点餐规则权限，则同时显示
            initTabRules();
            initTabCode();
        } else {
            //显示叫号二维码
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.consume.shop.restaurant.scan.qrcode")) {
                initTabCode();
            }
            //显示点餐规则
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.consume.shop.restaurant.scan.seting")) {
                initTabRules();
            }
        }


        tvAction.setOnClickListener(view1 -> {
            // The selected state of tvCallQrcode, not the visible panel, decides what the shared
            // button does. 1000 is the request code that onActivityResult checks.
            if (tvCallQrcode.isSelected()) { //叫号二维码 添加
                Intent intent = new Intent();
                intent.setClass(this, AddQrCodeActivity.class);
                startActivityForResult(intent, 1000);
            } else {//点餐规则 保存
                String startNum = "0";
                // Whether the start-number field is visible doubles as the sort choice, since the
                // two radio handlers and getSettings toggle it. Example: sorted with field text "
                // 12 " sends RulesOrderNo 1 and RulesOrderNoStart 12, while unsorted sends 0 and 0
                // without reading the field.
                String isSort = etStartnum.getVisibility() == View.VISIBLE ? "1" : "0";
                if ("1".equals(isSort)) {
                    startNum = etStartnum.getText().toString().trim();
                    if (TextUtils.isEmpty(startNum)) {
                        ToastUtil.show("请输入起始号码");
                        return;
                    }
                }
                Map<String, String> params = new HashMap<>();
                params.put("RulesOrderNo", isSort);
                params.put("RulesOrderNoStart", startNum);
                showLoading();
                // SaveRulesCallback hides the loading dialog shown just above, on both success and
                // failure.
                NetClient.postJsonAsyn("SaveRestaurantRule", params, new SaveRulesCallback(this));
            }
        });
    }

    //获取二维码数据
    private void initTabCode() {
        tvCallQrcode.setVisibility(View.VISIBLE);
        // The add button appears only with the addqrcode permission; otherwise the QR tab has no
        // action.
        tvAction.setVisibility(View.GONE);
        if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.consume.shop.restaurant.scan.addqrcode")) {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("新增二维码");
        }
        tvCallQrcode.setSelected(true);
        tvDinnerRules.setSelected(false);
        refreshLayout.setVisibility(View.VISIBLE);
        llRules.setVisibility(View.GONE);
        // The adapter and grid are set up before the first getPageData, whose callback calls
        // qrCodeAdapter directly.
        qrCodeAdapter = new QRCodeAdapter(R.layout.item_buffet_setting, dataList);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_view.setAdapter(qrCodeAdapter);
        getPageData(true);
        // Switching back to this tab only swaps visibility and the button text; it does not reload
        // the list.
        tvCallQrcode.setOnClickListener(v -> {
            tvCallQrcode.setSelected(true);
            tvDinnerRules.setSelected(false);
            refreshLayout.setVisibility(View.VISIBLE);
            llRules.setVisibility(View.GONE);
            tvAction.setVisibility(View.GONE);
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.consume.shop.restaurant.scan.addqrcode")) {
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText("新增二维码");
            }
        });
        // Pull-to-refresh restarts at page 1. Load-more advances the page first, so after page 1
        // it asks for page 2 and appends to dataList rather than clearing it.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            currentPageIndex = 1;
            getPageData(true);
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            currentPageIndex++;
            getPageData(false);
        });
    }

    //获取点餐规则
    private void initTabRules() {

        tvDinnerRules.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText("保存");
        tvCallQrcode.setSelected(false);
        tvDinnerRules.setSelected(true);
        refreshLayout.setVisibility(View.GONE);
        llRules.setVisibility(View.VISIBLE);

        //请求数据
        getSettings();

        // setCompoundDrawables draws each drawable within its own bounds, so both icons get fixed
        // 35 by 35 pixel bounds. getSettings above reads these two fields in its callback, so it
        // relies on its reply arriving after this point.
        selectedLayerDrawable = getResources().getDrawable(R.mipmap.ic_single_select);
        int mRadioSize = 35;
        selectedLayerDrawable.setBounds(0, 0, mRadioSize, mRadioSize);
        unSelectedLayerDrawable = getResources().getDrawable(R.mipmap.ic_no_select_circle);
        unSelectedLayerDrawable.setBounds(0, 0, mRadioSize, mRadioSize);

        //不排序
        checkNosort.setOnClickListener(v -> {
            checkNosort.setCompoundDrawables(selectedLayerDrawable, null, null, null);
            checkSort.setCompoundDrawables(unSelectedLayerDrawable, null, null, null);
            // Hiding the field is what makes the save button send RulesOrderNo 0.
            etStartnum.setVisibility(View.GONE);
        });
        //排序
        checkSort.setOnClickListener(v -> {
            checkSort.setCompoundDrawables(selectedLayerDrawable, null, null, null);
            checkNosort.setCompoundDrawables(unSelectedLayerDrawable, null, null, null);
            etStartnum.setVisibility(View.VISIBLE);
        });
        // Switching to this tab does not refetch the rules, so the fields keep whatever was loaded
        // or edited.
        tvDinnerRules.setOnClickListener(v -> {
            tvCallQrcode.setSelected(false);
            tvDinnerRules.setSelected(true);
            refreshLayout.setVisibility(View.GONE);
            llRules.setVisibility(View.VISIBLE);
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("保存");

        });
    }

    /**
     * Requests one page of 20 QR codes for currentPageIndex. isLoading decides whether a blocking
     * loading dialog is shown: the first load, refresh and delete pass true, while load-more and
     * the return from the add screen pass false.
     */
    public void getPageData(boolean isLoading) {
        Map<String, String> params = new HashMap<>();
        params.put("Page", currentPageIndex + "");
        params.put("Rows", "20");
        if (isLoading) {
            showLoading();
        }
        NetClient.postJsonAsyn("GetRestaurantQRCodePage", params, new NetClient.ResultCallback<BaseResult<BuffetQrCodeBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<BuffetQrCodeBean, String, String> content) {
                if (isLoading) {
                    hideLoading();
                }
                // A missing or empty list is folded to null, so only real rows are appended.
                List<BuffetQrCodeBean.ListBean> list = null;
                if (content != null && content.getData() != null && content.getData().getList() != null
                        && content.getData().getList().size() > 0) {
                    list = content.getData().getList();
                }
                // currentPageIndex is read when the reply arrives: page 1 replaces the whole list,
                // and any later page appends to it.
                if (currentPageIndex == 1) {
                    dataList.clear();
                }
                if (list != null && list.size() > 0) {
                    dataList.addAll(list);
                }
                qrCodeAdapter.notifyDataSetChanged();
                // The empty view is set only when no rows remain in total, not when a later page
                // comes back empty.
                if (dataList.size() == 0) {
                    qrCodeAdapter.setEmptyView(R.layout.no_data_empty, recycler_view);
                }
                // A successful request turns load-more back on after a failed one.
                refreshLayout.setEnableLoadMore(true);
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String message) {
                if (isLoading) {
                    ProgressDialogUtil.dismiss(BuffetSettingActivity.this);
                }
                // Turning load-more off stops further page increments until a successful request
                // turns it back on.
                refreshLayout.setEnableLoadMore(false);
                finishRefresh();
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Fills the rules panel from the server. The start number is always filled in; RulesOrderNo 1
     * selects the sorted option and shows the field, and any other value selects unsorted and
     * hides it. A null reply or null data leaves the panel unchanged.
     */
    private void getSettings() {
        Map<String, String> params = new HashMap<>();
        NetClient.postJsonAsyn("FindBackKitchenConfigInfo", params, new NetClient.ResultCallback<BaseResult<KitchenDataBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<KitchenDataBean, String, String> content) {
                if (content != null && content.getData() != null) {
                    KitchenDataBean kitchenDataBean = content.getData();
                    etStartnum.setText(kitchenDataBean.getRulesOrderNoStart());
                    if (kitchenDataBean.getRulesOrderNo() == 1) {
                        checkSort.setCompoundDrawables(selectedLayerDrawable, null, null, null);
                        checkNosort.setCompoundDrawables(unSelectedLayerDrawable, null, null, null);
                        etStartnum.setVisibility(View.VISIBLE);
                    } else {
                        checkNosort.setCompoundDrawables(selectedLayerDrawable, null, null, null);
                        checkSort.setCompoundDrawables(unSelectedLayerDrawable, null, null, null);
                        etStartnum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Ends whichever gesture is running, a pull-to-refresh header or a load-more footer, so the
     * spinner stops after both success and failure.
     */
    private void finishRefresh() {
        if (refreshLayout.getState().isHeader) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState().isFooter) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Binds each QR code to a grid cell with a number label, an image, a save button and a delete
     * button gated by permission.
     */
    class QRCodeAdapter extends BaseQuickAdapter<BuffetQrCodeBean.ListBean, BaseViewHolder> {

        public QRCodeAdapter(int layoutResId, @Nullable List<BuffetQrCodeBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BuffetQrCodeBean.ListBean item) {
            ImageView iv_code = helper.getView(R.id.iv_item_image);
            TextView tv_number = helper.getView(R.id.tv_item_number);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            TextView tv_save = helper.getView(R.id.tv_save);
            tv_number.setBackgroundResource(R.drawable.bg_buffet_qrcode_call);
            String number = item.getQRCodeNumber();
            if (!TextUtils.isEmpty(number)) {
                // Only the label is cut to 10 characters, so ABCDEFGHIJKL shows as ABCDEFGHIJ; the
                // saved file name uses the full number.
                if (number.length() > 10) {
                    number = number.substring(0, 10);
                }
                tv_number.setText(number);
            }
            if (TextUtils.isEmpty(item.getQRCodePath())) {
                iv_code.setImageResource(R.mipmap.icon_default_square);
            } else {
                // QRCodePath is appended to the application's image address to form the URL Glide
                // loads.
                String imageUrl = NewNakeApplication.ImageAddr + item.getQRCodePath();
                Glide.with(BuffetSettingActivity.this).load(imageUrl).into(iv_code);
            }

            tv_save.setOnClickListener(v -> {


                // Captures what the ImageView currently shows, either the placeholder or the
                // loaded image, at its on-screen size. createBitmap rejects a zero width or
                // height, so this relies on the view having been laid out.
                int width = iv_code.getWidth();
                int height = iv_code.getHeight();

                Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                iv_code.draw(new Canvas(b));

                //变成400*400的图片
                int newWidth = 400;
                int newHeight = 400;
                Bitmap targetBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(targetBitmap);
                canvas.drawColor(Color.WHITE);
                Rect srcRect = new Rect(0, 0, width, height);
                Rect dstRect = new Rect(0, 0, newWidth, newHeight);
                // Stretches the capture onto a 400 by 400 white canvas without keeping its aspect
                // ratio; for example, a 300 by 200 view is scaled by 4/3 across and by 2 down.
                canvas.drawBitmap(b, srcRect, dstRect, null);
                String mPath = ZXingUtils.saveBitmap(targetBitmap, null, item.getQRCodeNumber() + ".jpg");
                // The success toast appears only when saveBitmap returned a non-empty path.
                if (mPath != null && mPath.length() > 0) {
                    FileUtils.saveImage(BuffetSettingActivity.this, new File(mPath));
                    ToastUtil.show("二维码保存成功");
                }
            });
            // The delete button is reset on every bind because view holders are reused. It is then
            // shown and wired to this row's item only when the deleteqrcode permission is present.
            tv_delete.setVisibility(View.GONE);
            tv_delete.setOnClickListener(null);
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.consume.shop.restaurant.scan.deleteqrcode")) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(v -> {
                    showTipDialog(item);
                });

            }
        }
    }

    /**
     * Asks for confirmation, then deletes by the item's id. The dialog closes before the request,
     * and DeleteQrCodeCallback reloads the grid from page 1.
     */
    private void showTipDialog(BuffetQrCodeBean.ListBean item) {
        CommonDialog dialog = new CommonDialog(this, "确定要删除吗？");
        dialog.setListener(v1 -> {
            dialog.dismiss();
            Map<String, String> params = new HashMap<>();
            params.put("QRCodeID", item.getId());
            NetClient.postJsonAsyn("DeleteRestaurantQRCode", params, new DeleteQrCodeCallback(this));
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from AddQrCodeActivity reloads the list, from page 1 and
        // without the loading dialog.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            currentPageIndex = 1;
            getPageData(false);
        }
    }
}
