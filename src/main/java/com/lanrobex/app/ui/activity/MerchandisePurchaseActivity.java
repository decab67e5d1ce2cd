/*
 * Builds a list of goods from barcode scans, typed codes or a manual picker, then submits it in
 * one of three modes chosen by the "ActivityType" extra: stock-in from a supplier (0), stock count
 * (1), or transfer to another store (other values, checked as 3 in places). Scans and searches go
 * through getStockGoodsList, which passes the server rows to processSelectedGoods to merge them
 * into tempGoodsList, the list the adapter shows. Row dialogs edit counts and prices in place, and
 * the confirm button runs goodsStockIn, hands the list to the count screen, or calls
 * commodityTransfers. Supplier, store and manual-pick choices come back through onActivityResult.
 */
package com.lanrobex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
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

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.cocoa.permissions.PermissionsAssemblyUtils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lanrobex.app.common.app.EditInputFilter;
import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.bean.GoodsStockInBean;
import com.lanrobex.app.data.bean.GoodsTransfersBean;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.net.http.response.ShopBean;
import com.lanrobex.app.net.http.response.SpecsGoodsBean;
import com.lanrobex.app.ui.adapter.GoodsStockInAdapter;
import com.lanrobex.app.ui.view.MZBarView;
import com.lanrobex.app.ui.widget.MDialog;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商品采购
 */

public class MerchandisePurchaseActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Injected by ButterKnife.bind in onCreate, so these views are null until that call has run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;//头部
    @BindView(R.id.et_goodscode)
    EditText etGoodscode;//搜索框
    @BindView(R.id.iv_clear_all)
    ImageView ivClearAll;//清空
    @BindView(R.id.v_search)
    View vSearch;
    @BindView(R.id.rtv_action)
    RoundTextView rtvAction;//供应商，进货品种数量
    @BindView(R.id.rtv_confirm)
    RoundTextView rtvConfirm;//进货信息编辑，确认进货
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    /**
     * Scanner view; onDestroy sets it to null, which is why every camera helper and delayed task
     * checks it before use.
     */
    @BindView(R.id.zbarview)
    MZBarView mZBarView;
    /**
     * Counting mode is 1 and stock-in is 0. The title and the confirm dispatch treat any other
     * value as a transfer, but the store picker and the IsAllocation search flag check for 3 only.
     */
    private int activityType = 0;//0进货 1盘点 3调拨
    /**
     * Filled from the supplier picker result (request 200); goodsStockIn refuses to submit while
     * it is null and clears it after a successful stock-in.
     */
    private String supplierID = null;//ID
    private String supplierName = null;//供应商名字
    /**
     * storesName is set from the store dialog; shopId is then found by matching that name in
     * shopList, and if two stores share a name the last match wins.
     */
    private String storesName = null;//门店名字
    private String shopId = null;
    /**
     * Rows shown by the adapter, newest first because new goods are inserted at index 0; every
     * change here is followed by notifyDataSetChanged, plus updateErrorTotal in counting mode.
     */
    private ArrayList<GoodsStockInBean> tempGoodsList = new ArrayList<>();//暂时存进货商品的集合
    /**
     * Set from the price permission at startup and passed to the adapter, which uses it to decide
     * whether prices are shown.
     */
    private boolean isCanSeePrice = false;//是否查看价格
    private GoodsStockInAdapter goodsStockInAdapter = null;
    /**
     * Filled only in transfer mode by getStores, without entries that lack an id or a name and
     * without the logged-in store.
     */
    private List<ShopBean> shopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandise_purchase);
        ButterKnife.bind(this);
        // A missing extra gives 0, so the screen opens in stock-in mode.
        activityType = getIntent().getIntExtra("ActivityType", 0);

        // The same permission key decides, in the edit dialog, whether the purchase price can be
        // changed.
        if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.inventory.manager.stock.xprice")) {
            isCanSeePrice = true;
        } else {
            isCanSeePrice = false;
        }
        LogUtils.d("   isCanSeePrice: " + isCanSeePrice);
        iniview();

    }

    /**
     * Sets labels for the mode, wires the clear-all button, scanner, adapter row actions and
     * search box; it needs activityType and isCanSeePrice to be set already.
     */
    private void iniview() {
        //初始化公共toolbar
        View view = initToolbar(toolbar);
        TextView title = view.findViewById(R.id.title);
        // Stock-in mode keeps the labels that come from the layout; only the title is set.
        if (activityType == 1) {
            title.setText("商品盘点");
            rtvAction.setText("0件商品(0异常)");
            rtvConfirm.setText("盘点信息编辑");
        } else if (activityType == 0) {
            title.setText("商品进货");

        } else {
            title.setText("商品调拨");
            rtvAction.setText("选择门店");
            rtvConfirm.setText("确认调拨");
            // Loads asynchronously; until the reply arrives shopList is empty and the store button
            // shows no dialog.
            getStores();

        }
        LinearLayout ll_right = view.findViewById(R.id.ll_right_lay);//头部 清空
        TextView tv_right = view.findViewById(R.id.tv_righttitle);
        ll_right.setVisibility(View.VISIBLE);
        tv_right.setText("清空商品");
        // The clear-all button does nothing when the list is empty, so no confirmation is shown
        // for an empty list.
        ll_right.setOnClickListener(v -> {
            if (tempGoodsList.size() > 0) {
                new MaterialDialog.Builder(MerchandisePurchaseActivity.this)
                        .title("是否清空商品")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive((dialog, which) -> {
                            // Clears the search text as well, so the next search does not reuse
                            // the old code.
                            etGoodscode.setText("");
                            tempGoodsList.clear();
                            goodsStockInAdapter.notifyDataSetChanged();
                            if (activityType == 1) {
                                updateErrorTotal();
                            }

                            dialog.dismiss();
                        })
                        .onNeutral((dialog, which) -> dialog.dismiss()).show();
            }
        });

        // 设置扫码回调
        mZBarView.setDelegate(this);
        // 打开后置摄像头开始预览，但是并未开始识别
        mZBarView.startCamera();

        // Every later change to tempGoodsList is followed by notifyDataSetChanged on this adapter
        // so the rows follow the list.
        goodsStockInAdapter = new GoodsStockInAdapter(R.layout.goodsstockin_item, tempGoodsList, activityType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(goodsStockInAdapter);
        goodsStockInAdapter.setCanSeePrice(isCanSeePrice);
        // Row buttons: delete asks for confirmation and removes the row; modify opens an input
        // dialog that edits the same bean in place.
        goodsStockInAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int id = view1.getId();
            if (id == R.id.delete) {
                GoodsStockInBean goodsStockInBean = tempGoodsList.get(position);
                String newName = goodsStockInBean.getGoodsName();

                // Spec goods show their spec text in brackets, e.g. name Tea with specsName
                // "Large,Hot" gives "Tea(Large,Hot)".
                if (!TextUtils.isEmpty(goodsStockInBean.specsName)) {
                    newName = newName + "(" + goodsStockInBean.specsName + ")";

                }
                new MaterialDialog.Builder(MerchandisePurchaseActivity.this)
                        .title("是否删除商品：" + newName + "？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive((dialog1, which) -> {

                            // Removes by the position captured when the row was clicked; the row
                            // is gone only after the user confirms.
                            tempGoodsList.remove(position);
                            goodsStockInAdapter.notifyDataSetChanged();
                            if (activityType == 1) {
                                updateErrorTotal();
                            }
                            dialog1.dismiss();
                        })
                        .onNeutral((dialog1, which) -> dialog1.dismiss()).show();

            } else if (id == R.id.modify) {
                // The dialog reuses one layout for every mode: the upper field is stock in
                // counting mode and purchase price otherwise, and the lower field is the count.
                MDialog dialog1 = new MDialog(MerchandisePurchaseActivity.this, R.style.MyDialog);
                dialog1.show();
                Window dialogWindow = dialog1.getWindow();
                dialogWindow.setContentView(R.layout.dialog_input);
                TextView goodsName = dialogWindow.findViewById(R.id.tv_title);//商品名

                TextView tv_handcode = dialogWindow.findViewById(R.id.tv_handcode);//进货价或当前库存
                EditText et_handcode = dialogWindow.findViewById(R.id.et_handcode);//进货价或当前库存输入框

                TextView tv_remark = dialogWindow.findViewById(R.id.tv_remark);//数量
                EditText et_remark = dialogWindow.findViewById(R.id.et_remark);//数量输入框

                GoodsStockInBean goodsStockInBean = tempGoodsList.get(position);
                goodsName.setText(goodsStockInBean.getGoodsName());
                // Counting mode shows current stock read-only; weighable goods keep decimals,
                // other goods are cut to an int, so a stock of 12.0 shows "12".
                if (activityType == 1) {
                    tv_handcode.setText("当前库存");
                    tv_remark.setText("盘点数量");
                    et_remark.setHint("请输入盘点数量");
                    et_handcode.setEnabled(false);
                    if (goodsStockInBean.getIsWeighable() == 1) {
                        et_handcode.setText(CommonUtils.convertNumberToString(goodsStockInBean.getStockNum()));

                    } else {
                        et_handcode.setText(String.valueOf((int) goodsStockInBean.getStockNum()));

                    }

                } else if (activityType == 0) {
                    tv_handcode.setText("进货价");
                    tv_remark.setText("进货数量");
                    et_remark.setHint("请输入进货数量");
                    // Only users with the price permission can change the price; others see a
                    // disabled field with masked text in place of the price.
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.inventory.manager.stock.xprice")) {
                        et_handcode.setEnabled(true);
                        et_handcode.setHint("请输入进货价");
                        et_handcode.setText(CommonUtils.showDouble(goodsStockInBean.payPrice, true));
                        et_handcode.setSelection(et_handcode.length());
                        et_handcode.setTextColor(Color.parseColor("#333333"));
                        et_handcode.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                        et_handcode.setFilters(new InputFilter[]{new EditInputFilter(0.0, 0, 8, 2)});
                    } else {
                        et_handcode.setEnabled(false);
                        et_handcode.setTextColor(Color.parseColor("#999999"));
                        et_handcode.setText("***");
                    }
                } else {
                    // Transfer mode uses the same price rules as stock-in, with transfer-specific
                    // labels for the count.
                    tv_handcode.setText("进货价");
                    tv_remark.setText("调拨数量");
                    et_remark.setHint("请输入调拨数量");
                    if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.inventory.manager.stock.xprice")) {

                        et_handcode.setHint("请输入进货价");
                        et_handcode.setEnabled(true);
                        et_handcode.setText(CommonUtils.showDouble(goodsStockInBean.payPrice, true));
                        et_handcode.setSelection(et_handcode.length());
                        et_handcode.setTextColor(Color.parseColor("#333333"));
                        et_handcode.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                        et_handcode.setFilters(new InputFilter[]{new EditInputFilter(0.0, 0, 8, 2)});
                    } else {
                        et_handcode.setEnabled(false);
                        et_handcode.setTextColor(Color.parseColor("#999999"));
                        et_handcode.setText("***");
                    }
                }
                // Weighable goods accept decimal counts; other goods accept whole numbers and show
                // their count cut to an int, e.g. 3.0 becomes "3".
                if (goodsStockInBean.getIsWeighable() == 1) {
                    et_remark.setText(CommonUtils.convertNumberToString(goodsStockInBean.selectedCount));
                    et_remark.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                    et_remark.setFilters(new InputFilter[]{new EditInputFilter(0.0, 0, 8, 3)});
                } else {
                    et_remark.setText(String.valueOf((int) goodsStockInBean.selectedCount));
                    et_remark.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                    et_remark.setFilters(new InputFilter[]{new EditInputFilter(0.0, 8, 0, 0)});
                }
                et_remark.setSelection(et_remark.length());
                et_remark.setTextColor(Color.parseColor("#333333"));
                //取消，确定
                RoundTextView cancel = dialogWindow.findViewById(R.id.cancel);
                RoundTextView ok = dialogWindow.findViewById(R.id.ok);
                // Both fields must be non-empty (the price only outside counting mode); an empty
                // field shows its own hint as the toast and leaves the dialog open.
                ok.setOnClickListener(v -> {
                    String jinhuoPrice = null;
                    if (activityType != 1) {
                        jinhuoPrice = et_handcode.getText().toString().trim();
                        if (jinhuoPrice.length() == 0) {
                            ToastUtil.show(et_handcode.getHint().toString());
                            return;
                        }
                    }

                    String quantityText = et_remark.getText().toString().trim();

                    if (quantityText.length() == 0) {
                        ToastUtil.show(et_remark.getHint().toString());

                        return;
                    }
                    // The count is assigned before the price is parsed, so a price text that does
                    // not parse, such as the masked value, keeps the old price but still stores
                    // the new count.
                    try {
                        goodsStockInBean.selectedCount = Double.parseDouble(quantityText);//商品数量
                        if (activityType != 1) {
                            goodsStockInBean.payPrice = Double.parseDouble(jinhuoPrice);//商品价格
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //如果是调拨 数量不能超过库存
                    if (activityType == 3 && (Double.parseDouble(quantityText) > goodsStockInBean.getStockNum())) {
                        // A transfer cannot send more than the stock: typing 15 with 10 in stock
                        // stores 10 after the toast.
                        ToastUtil.show("库存不足");
                        goodsStockInBean.selectedCount = goodsStockInBean.getStockNum();
                    }
                    goodsStockInAdapter.notifyDataSetChanged();
                    // In counting mode a changed count can change the mismatch total, so the
                    // header label is recomputed.
                    if (activityType == 1) {
                        updateErrorTotal();
                    }
                    dialog1.dismiss();
                });
                cancel.setOnClickListener(v -> {
                    if (dialog1.isShowing()) dialog1.dismiss();
                });
            }


        });
        // Only toggles the clear icon: visible while the box holds text, hidden when it is empty.
        etGoodscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClearAll.setVisibility(View.VISIBLE);
                } else {
                    ivClearAll.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The keyboard search action runs the same code as tapping the search view; returning
        // false leaves the default IME handling in place.
        etGoodscode.setOnEditorActionListener((v, actionId, event) -> {
            //回车键 搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                LogUtils.d(" 搜索 按下了  ");
                hintKeyBoard();
                onViewClicked(vSearch);
            }
            return false;
        });
    }

    /**
     * The camera is released whenever the screen stops and started again through checkCamera in
     * onStart.
     */
    @Override
    public void onStop() {
        LogUtils.v("        ------------------>  onStop ");
        stopCamera();
        super.onStop();
    }

    /**
     * Runs on every start, so the permission check and camera setup repeat each time the screen
     * comes back to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.v("  --------------> onStart");
        //检查相机权限
        checkCamera();
    }

    /**
     * 检查相机权限
     */
    private void checkCamera() {
        // When the permission is granted, the preview and spotting start at once, and startCamera
        // also schedules its delayed scanner setup.
        PermissionsAssemblyUtils.getInstance().requestPermissions(this, "申请授权相机权限，用于扫描商品信息以便于您快速的进行查询"
                , granted -> {
                    if (granted) {
                        startCamera();
                        if (mZBarView != null) {
                            mZBarView.startCamera();
                            mZBarView.startSpotAndShowRect();
                        }
                    }
                }, new String[]{"android.permission.CAMERA"});
    }

    @Override
    public void onResume() {
        LogUtils.v("  恢复   ");
        super.onResume();
    }

    /**
     * Stopping here as well as in onStop releases the camera as soon as the screen loses focus.
     */
    @Override
    public void onPause() {
        LogUtils.v("        ------------------>  onPause  ");
        stopCamera();
        super.onPause();
    }

    /**
     * Package-private helper used by the lifecycle methods and after each scan; it does nothing
     * once onDestroy has cleared the view.
     */
    void stopCamera() {
        if (mZBarView != null) {
            mZBarView.mStopCamera();
        }
    }

    /**
     * The delegate is cleared before the view is destroyed so no scan result is delivered to this
     * screen after it ends.
     */
    @Override
    public void onDestroy() {
        LogUtils.v("        ------------------>  onDestroy  ");
        if (mZBarView != null) {
            mZBarView.setDelegate(null);
            mZBarView.onDestroy();
            // A setup still pending from startCamera finds no view and does nothing.
            mZBarView = null;
        }
        super.onDestroy();
    }

    /**
     * Configures the scanner 400 ms after the call for one-dimensional barcodes and starts
     * spotting; the callback handed to mStartSpotAndShowRect calls startCamera again, scheduling
     * another delayed setup whenever the view invokes it.
     */
    void startCamera() {

        if (mZBarView != null) {
            LogUtils.v("测试走了没有");
            new Handler().postDelayed(() -> {
                // Checked again inside the delayed task because onDestroy may have cleared the
                // view during the 400 ms wait.
                if (mZBarView != null) {
                    LogUtils.v("测试走了没有  " + mZBarView.isCameraNull());
                    mZBarView.changeToScanBarcodeStyle();
                    mZBarView.setType(BarcodeType.HIGH_FREQUENCY, null);
                    mZBarView.setType(BarcodeType.ONE_DIMENSION, null); // 只识别一维条形码
                    mZBarView.mStartSpotAndShowRect(() -> {
                        startCamera();
                        return null;
                    });
                }
            }, 400);
        } else {
            LogUtils.v("没有走");
        }
    }

    /**
     * A scan fills the search box and searches with isSaoMa true, so scanning goods already in the
     * list adds one to their count; the camera is then stopped and set up again to keep scanning.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.v("        ------------------>  onScanQRCode  ");
        //扫描后结果
        etGoodscode.setText(result);
        getStockGoodsList(true, result);
        stopCamera();
        startCamera();

    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.v("        ------------------>  iniview  ");

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_add, R.id.iv_clear_all, R.id.v_search, R.id.rtv_action, R.id.rtv_confirm})
    public void onViewClicked(View view) {
        // Also reached from the keyboard search action with vSearch, not only from real taps.
        switch (view.getId()) {


            // Opens the manual picker in the same mode; its selection comes back as request 300.
            case R.id.tv_add://手动增加
                Intent intent = new Intent(MerchandisePurchaseActivity.this, ProductAddActivity.class);
                intent.putExtra("ActivityType", activityType);
                startActivityForResult(intent, 300);
                break;

            case R.id.iv_clear_all://清空
                etGoodscode.getText().clear();
                break;
            case R.id.v_search://查询
                getStockGoodsList(true, etGoodscode.getText().toString().trim());
                break;
            case R.id.rtv_action://供应商，进货品种数量
                // The current supplier is passed along so the picker can show it as selected; the
                // choice returns as request 200.
                if (activityType == 0) {//进货 选择供应商
                    Intent intent1 = new Intent(MerchandisePurchaseActivity.this, SelectSupplierActivity.class);
                    if (supplierID != null) {
                        intent1.putExtra("SelectedSupplierID", supplierID);
                    }
                    startActivityForResult(intent1, 200);
                } else if (activityType == 3) {//调拨门店信息
                    // Store names are listed in shopList order, so a dialog position maps to a
                    // name, and the name is mapped back to an id below.
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    for (int i = 0; i < shopList.size(); i++) {
                        stringArrayList.add(shopList.get(i).getShopName());
                    }
                    if (stringArrayList != null && stringArrayList.size() > 0) {
                        new MaterialDialog.Builder(MerchandisePurchaseActivity.this)
                                .title("请选择门店")
                                .positiveText("确认")
                                .negativeText("取消")
                                .items(stringArrayList)
                                .itemsCallback((dialog, itemView, position, text) -> {
                                    storesName = text.toString();
                                    rtvAction.setText(String.format("门店：%s", text));
                                    if (shopList.size() > 0) {
                                        for (ShopBean shopBean : shopList) {
                                            if (shopBean.getShopName().equals(storesName)) {
                                                shopId = shopBean.getId();
                                            }
                                        }

                                    }
                                }).show();
                    }

                }
                break;
            case R.id.rtv_confirm:// 盘点信息编辑，确认进货
                // Ignores rapid repeat taps, then refuses to continue with an empty list.
                if (CommonUtils.isFastClick()) return;
                if (tempGoodsList.size() == 0) {
                    ToastUtil.show("请添加商品");
                    return;
                }
                if (activityType == 1) {//盘点
                    // The list goes to the count screen through a static field, not the Intent;
                    // request 201 decides afterwards whether the list is cleared.
                    Intent intent2 = new Intent(MerchandisePurchaseActivity.this, InventoryInformationActivity.class);
                    InventoryInformationActivity.goodsList = tempGoodsList;
                    startActivityForResult(intent2, 201);
                } else if (activityType == 0) {//进货
                    goodsStockIn();
                } else {//调拨
                    commodityTransfers();

                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取门店信息
     */
    private void getStores() {
        // Asks the server for all stores with no parameters; a failure leaves shopList as it was.
        Map<String, String> param = new HashMap<>();
        NetClient.postJsonAsyn("GetShopList", param, new NetClient.ResultCallback<BaseResult<List<ShopBean>, String, String>>() {
            @Override
            public void onSuccess(int responseCode, BaseResult<List<ShopBean>, String, String> result) {
                // Cleared first so a repeated call does not add duplicate stores.
                shopList.clear();
                if (result != null && result.getData() != null && result.getData().size() > 0) {

                    for (int b = 0; b < result.getData().size(); b++) {
                        if (!TextUtils.isEmpty(result.getData().get(b).getId()) && !TextUtils.isEmpty(result.getData().get(b).getShopName())) {
                            shopList.add(result.getData().get(b));
                        }

                    }
                    //排除当前登录门店
                    LoginBean loginInfo = NewNakeApplication.getInstance().getLoginInfo();
                    if (loginInfo != null) {
                        String shopId = loginInfo.getShopID();
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the list.
                        for (Iterator<ShopBean> iterator = shopList.iterator(); iterator.hasNext(); ) {
                            ShopBean item = iterator.next();
                            // Every entry here has a non-empty id because of the filter above, so
                            // calling equals on it cannot throw.
                            if (item.getId().equals(shopId)) {
                                iterator.remove();
                            }
                        }
                    }
                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 商品调拨
     */
    private void commodityTransfers() {
        // Requires a chosen store; builds one entry per listed goods and posts the Gson JSON of
        // the whole bean.
        if (TextUtils.isEmpty(storesName)) {
            ToastUtil.show("请选择门店");
            return;
        }
        GoodsTransfersBean goodsTransfersBean = new GoodsTransfersBean();
        goodsTransfersBean.setShopId(shopId);
        goodsTransfersBean.setRemark("");
        List<GoodsTransfersBean.GoodsListBean> goodsListBeans = new ArrayList<>();
        for (GoodsStockInBean goodsStockInBean : tempGoodsList) {
            GoodsTransfersBean.GoodsListBean goodsListBean = new GoodsTransfersBean.GoodsListBean();
            goodsListBean.setGoodsCode(goodsStockInBean.getGoodsCode());
            goodsListBean.setGoodsName(goodsStockInBean.getGoodsName());
            goodsListBean.setId(goodsStockInBean.getGoodsID());
            // Price is sent as plain text from the double, e.g. 2.5 becomes "2.5".
            goodsListBean.setPrice(goodsStockInBean.payPrice + "");
            // Money is price times count to two decimals, e.g. 2.5 times 3 gives "7.50".
            goodsListBean.setMoney(String.format("%.2f", goodsStockInBean.payPrice * goodsStockInBean.selectedCount));
            goodsListBean.setSpecsId(goodsStockInBean.getSpecsId());
            // Weighable goods keep decimal counts; others are cut to an int, so 4.0 is sent as
            // "4".
            if (goodsStockInBean.getIsWeighable() == 1) {
                goodsListBean.setQty(CommonUtils.convertNumberToString(goodsStockInBean.selectedCount));

            } else {
                goodsListBean.setQty((int) goodsStockInBean.selectedCount + "");

            }
            goodsListBeans.add(goodsListBean);

        }
        goodsTransfersBean.setGoodsList(goodsListBeans);
        NetClient.postJsonStrAsyn("StockTransferApi", new Gson().toJson(goodsTransfersBean), new NetClient.ResultCallback<BaseResult<String, String, String>>() {
            @Override
            public void onSuccess(int responseCode, BaseResult<String, String, String> result) {

                LogUtils.d("  调拨成功 ");
                ToastUtil.show("调拨成功");
                // After success only the goods list is cleared; the chosen store and the search
                // text stay for the next transfer.
                tempGoodsList.clear();
                goodsStockInAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The server message is shown and the list is kept so the user can retry.
                ToastUtil.show(msg);

            }
        });
    }

    /**
     * 处理页面返回结果：供应商选择、盘点信息、手动添加商品
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result applies supplier, count or manual-pick data; any other result
        // only affects request 201.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Updates the supplier used by goodsStockIn and shows its name on the action
                // button.
                case 200:
                    if (data != null) {
                        supplierID = data.getStringExtra("SelectedSupplierID");
                        supplierName = data.getStringExtra("SelectedSupplierName");
                        rtvAction.setText("供应商:" + supplierName);
                    }
                    break;
                // A successful count submission empties the working list and resets the mismatch
                // label to zero items.
                case 201://盘点信息返回，清空数据
                    etGoodscode.setText("");
                    tempGoodsList.clear();
                    goodsStockInAdapter.notifyDataSetChanged();
                    updateErrorTotal();
                    break;
                case 300://手动添加完成
                    // Manual picks are merged with skipSpecsParse true, keeping the specsName they
                    // carry, and isSaoMa false, so goods already listed keep their count.
                    if (data != null && data.getBundleExtra("bundle") != null) {
                        Bundle extras = data.getBundleExtra("bundle");
                        ArrayList selectedList = (ArrayList<GoodsStockInBean>) extras.getSerializable("selectedList");
                        if (selectedList != null && selectedList.size() > 0) {
                            processSelectedGoods(selectedList, false, true);
                        }
                    }
                    break;
                default:
                    break;

            }
        } else if (requestCode == 201) {
            // Any other return from the count screen drops the static handoff but keeps the list,
            // and redraws it and the mismatch label from the current beans.
            InventoryInformationActivity.goodsList = null;
            goodsStockInAdapter.notifyDataSetChanged();
            updateErrorTotal();
        }
    }


    /**
     * 刷新盘点状态
     */
    private void updateErrorTotal() {
        // Counts goods whose counted amount differs from stock by exact double comparison; with
        // three goods where one is counted 4 against a stock of 5 the label reads "3件商品(1异常)".
        int num = 0;
        for (GoodsStockInBean goodsStockInBean : tempGoodsList) {
            if (!(goodsStockInBean.selectedCount == goodsStockInBean.getStockNum())) {
                num++;
            }
        }
        rtvAction.setText(String.format("%d件商品(%d异常)", tempGoodsList.size(), num));
    }


    /**
     * @param skipSpecsParse:true 跳过 Detail的解析 直接使用specsName的名字就好
     *                                        获取数据后 已选商品做选择操作
     */
    private void processSelectedGoods(ArrayList<GoodsStockInBean> newSelectedList, boolean isSaoMa, boolean skipSpecsParse) {

        //相同添加 不同累加

        for (int i = 0; i < newSelectedList.size(); i++) {
            // Each incoming bean is either merged with a matching listed bean or inserted as a new
            // row.
            GoodsStockInBean goodsStockInBean = newSelectedList.get(i);
            boolean isSpecsGoods = false;
            if (TextUtils.isEmpty(goodsStockInBean.getSpecsId())) {
                //普通商品
                isSpecsGoods = false;
            } else {
                //规格商品
                isSpecsGoods = true;
                // Unless skipped, the spec text is rebuilt from the SpecsDetail JSON by slot
                // number 1 to 3, joining non-empty second and third values with commas: slot
                // values S and Red give "S,Red". A parse error leaves specsName unchanged.
                if (!skipSpecsParse && goodsStockInBean.getSpecsDetail() != null) {


                    try {
                        List<SpecsGoodsBean> specsGoodsBeans = JSON.parseArray(goodsStockInBean.getSpecsDetail(), SpecsGoodsBean.class);

                        if (specsGoodsBeans != null && specsGoodsBeans.size() > 0) {
                            String firstSpec = "";
                            String secondSpec = "";
                            String thirdSpec = "";
                            for (SpecsGoodsBean bean : specsGoodsBeans) {
                                String name = bean.getSpecsValueName();
                                if (name == null) {
                                    name = "";
                                }
                                // Numbers outside 1 to 3 are ignored, and a later entry for the
                                // same slot replaces an earlier one.
                                switch (bean.getSoftNum()) {
                                    case 1:
                                        firstSpec = name;
                                        break;
                                    case 2:
                                        secondSpec = name;
                                        break;
                                    case 3:
                                        thirdSpec = name;
                                        break;
                                }

                            }
                            // The first slot is always kept even when empty, so only a second
                            // value Red gives ",Red".
                            String specsName = firstSpec;
                            if (!TextUtils.isEmpty(secondSpec)) {
                                specsName = specsName + "," + secondSpec;
                            }
                            if (!TextUtils.isEmpty(thirdSpec)) {
                                specsName = specsName + "," + thirdSpec;
                            }

                            goodsStockInBean.specsName = specsName;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            //已选择列表中 是否有相同商品
            boolean isSelectedGoods = false;

            // A bean without GoodsID is never merged and is always added as a new row.
            if (tempGoodsList.size() > 0 && goodsStockInBean.getGoodsID() != null) {
                for (GoodsStockInBean oldGoodsInBean : tempGoodsList) {
                    //1.ID要相同
                    if (!(oldGoodsInBean.getGoodsID() != null && oldGoodsInBean.getGoodsID().equals(goodsStockInBean.getGoodsID())))
                        continue;
                    // Spec goods merge only when both beans have the same non-empty specsId; goods
                    // without specsId match any listed bean with the same GoodsID.
                    if (isSpecsGoods) {
                        //2.都是规格商品的话 那么specsId也要相同

                        if (TextUtils.isEmpty(oldGoodsInBean.getSpecsId()) || TextUtils.isEmpty(goodsStockInBean.getSpecsId()))
                            continue;
                        if (!oldGoodsInBean.getSpecsId().equals(goodsStockInBean.getSpecsId()))
                            continue;

                        // Only scans and searches add one to a matching row; manual picks leave
                        // the existing count as it was.
                        if (isSaoMa) {
                            oldGoodsInBean.selectedCount = oldGoodsInBean.selectedCount + 1;
                        }
                        isSelectedGoods = true;
                        break;
                    }
                    if (isSaoMa) {
                        oldGoodsInBean.selectedCount = oldGoodsInBean.selectedCount + 1;
                    }
                    isSelectedGoods = true;
                    break;
                }
            }

            // New rows take PXPrice as their price when it is positive and GXPrice otherwise;
            // counting mode starts the count at current stock so unchanged goods show no mismatch,
            // other modes start at 1.
            if (!isSelectedGoods) {
                if (goodsStockInBean.getPXPrice() > 0) {
                    goodsStockInBean.payPrice = goodsStockInBean.getPXPrice();

                } else {
                    goodsStockInBean.payPrice = goodsStockInBean.getGXPrice();
                }

                if (activityType == 1) {//盘点数量
                    goodsStockInBean.selectedCount = goodsStockInBean.getStockNum();
                } else {//进货商品 默认数量
                    goodsStockInBean.selectedCount = 1;//默认是1
                }

                tempGoodsList.add(0, goodsStockInBean);
            }
        }
        // One refresh after the whole batch instead of one per merged bean.
        goodsStockInAdapter.notifyDataSetChanged();
        if (activityType == 1) {
            updateErrorTotal();
        }

    }

    /**
     * @param isSaoMa:true 已选商品再次查到时数量加1
     */
    private void getStockGoodsList(boolean isSaoMa, String code) {
        // An empty code is refused with a toast and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入商品编码/货号");
            return;
        }
        Map<String, String> param = new HashMap<>();
        //需要请求的参数
        param.put("Code", code);
        // Type is "1" only in stock-in mode and "0" in the other modes; Page and Rows are both
        // sent as "0".
        param.put("Type", activityType == 0 ? "1" : "0");
        param.put("Page", "0");
        param.put("Rows", "0");
        //对于调拨，指定参数IsAllocation=1
        if (activityType == 3) {
            param.put("IsAllocation", "1");
        }
        // The loading view is hidden in both callbacks, so every request shown here clears it.
        showLoading();
        NetClient.postJsonAsyn("GetStockGoodsList", param, new NetClient.ResultCallback<BaseResult<ArrayList<GoodsStockInBean>, String, String>>() {
            @Override
            public void onSuccess(int responseCode, BaseResult<ArrayList<GoodsStockInBean>, String, String> result) {
                hideLoading();
                //成功
                ArrayList<GoodsStockInBean> list = result.getData();
                // An empty or missing result only shows a toast and leaves the list unchanged.
                if (list != null && list.size() > 0) {
                    processSelectedGoods(list, isSaoMa, false);
                } else {
                    ToastUtil.show("暂无商品信息");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hideLoading();
                //失败
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 进货
     */
    private void goodsStockIn() {

        // A supplier must be chosen first; the caller has already refused an empty list.
        if (supplierID == null) {
            ToastUtil.show("请选择供应商");
            return;
        }
        Map<String, String> param = new HashMap<>();
        // Remark is always empty, and Order is built as JSON text holding the supplier id and that
        // remark.
        String remark = "";
        //需要请求的参数
        param.put("Order", String.format("{\"SupplierNo\":\"%s\",\"Remark\":\"%s\"}", supplierID, remark));
        boolean hasGoods = false;
        String details = "";

        for (GoodsStockInBean goodsStockInBean : tempGoodsList) {
            // A single good with a count of zero or less stops the whole submission with a toast
            // naming it, so nothing is sent.
            if (goodsStockInBean.selectedCount <= 0) {
                String newName = goodsStockInBean.getGoodsName();

                if (!TextUtils.isEmpty(goodsStockInBean.specsName)) {
                    newName = newName + "(" + goodsStockInBean.specsName + ")";

                }
                ToastUtil.show(newName + ":进货数量不能为0");
                return;
            }
            // Adds a comma before every entry except the first, so the array text stays valid
            // JSON.
            if (hasGoods) {
                details += ",";
            } else {
                hasGoods = true;
            }
            String selectedCount;
            // Weighable counts are sent as the double's text, e.g. 1.5 as "1.5"; other counts are
            // cut to an int, so 2.0 is sent as "2".
            if (goodsStockInBean.getIsWeighable() == 1) {
                selectedCount = goodsStockInBean.selectedCount + "";

            } else {
                selectedCount = ((int) goodsStockInBean.selectedCount) + "";
            }
            String specsId = goodsStockInBean.getSpecsId();
            // A missing specsId is sent as an empty string, not as null.
            if (specsId == null) specsId = "";
            // Price and Money are formatted to two decimals. A price of 2.5 times a count of 3
            // gives Money 7.50. Code and name are quoted as JSON strings.
            details += String.format(Locale.ROOT, "{\"Id\":\"%s\",\"GoodsCode\":%s,\"GoodsName\":%s,\"Price\":%.2f,\"Qty\":\"%s\",\"Money\":%.2f,\"SpecsId\":\"%s\"}",
                    goodsStockInBean.getGoodsID(),
                    JSONObject.quote(goodsStockInBean.getGoodsCode()),
                    JSONObject.quote(goodsStockInBean.getGoodsName()),
                    goodsStockInBean.payPrice,
                    selectedCount,
                    goodsStockInBean.selectedCount * goodsStockInBean.payPrice,
                    specsId);
        }
        // Details is the JSON array of every listed good, sent as one string parameter next to
        // Order.
        param.put("Details", "[" + details + "]");
        showLoading();
        // Success resets the supplier, its label, the search box and the list for the next
        // stock-in; failure keeps everything and shows the server message.
        NetClient.postJsonAsyn("GoodsStockIn", param, new NetClient.ResultCallback<BaseResult<Object, String, String>>() {
            @Override
            public void onSuccess(int responseCode, BaseResult<Object, String, String> result) {
                hideLoading();
                //成功
                LogUtils.d("  成功了 ");
                ToastUtil.show("进货成功");
                supplierID = null;
                supplierName = null;
                rtvAction.setText("选择供应商");
                etGoodscode.setText("");
                tempGoodsList.clear();
                goodsStockInAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hideLoading();
                //失败
                ToastUtil.show(msg);
            }
        });
    }


}
