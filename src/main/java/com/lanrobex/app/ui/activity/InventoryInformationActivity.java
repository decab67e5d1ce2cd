/*
 * Shows a stock-count list taken from the static goodsList, split into an abnormal tab (counted
 * quantity differs from stock) and a normal tab (the two are equal), and posts the counts to the
 * server. The launching screen must set goodsList before starting the activity, because onCreate
 * reads its size at once. tabGoodsList is the single list instance the adapter displays;
 * updateTabData refills it from goodsList for the current tabIndex and rewrites both tab labels.
 * Edits and deletions change the shared beans and lists and then call updateTabData. A successful
 * save, or deleting the last item, clears goodsList and finishes with RESULT_OK.
 */
package com.lanrobex.app.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.app.EditInputFilter;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.bean.GoodsStockInBean;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.ui.adapter.GoodsStockInAdapter;
import com.lanrobex.app.ui.widget.MDialog;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.LogUtils;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InventoryInformationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.recy)
    RecyclerView recyclerView;


    /**
     * Formats quantities for the save request: Locale.ROOT keeps a dot as the decimal separator,
     * and onCreate turns grouping off, so 1234.5 is sent as 1234.5 rather than 1,234.5.
     */
    private NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
    /**
     * Passed to the adapter. onCreate sets it from whether the permission map holds the stock
     * price key.
     */
    private boolean isCanSeePrice = true;
    /**
     * 0 selects the abnormal tab and 1 the normal tab; updateTabData uses it both to filter and to
     * color the labels.
     */
    private int tabIndex = 0;//按钮索引
    /**
     * Shared through the class, not passed in the intent. It holds every item being counted,
     * whichever tab is shown.
     */
    public static ArrayList<GoodsStockInBean> goodsList;
    /**
     * Given to the adapter once, so it is cleared and refilled in place; assigning a new list here
     * would leave the adapter showing the old one.
     */
    private ArrayList<GoodsStockInBean> tabGoodsList = new ArrayList<>();//选择按钮的列表
    private GoodsStockInAdapter goodsStockInAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventoryinformation);
        ButterKnife.bind(this);
        nf.setGroupingUsed(false);
        nf.setMinimumIntegerDigits(0);
        // Price visibility depends only on whether this key is present, not on its value.
        if (ActivityShareData.getmInstance().getMapPermission().containsKey("app.inventory.manager.stock.xprice")) {
            isCanSeePrice = true;
        } else {
            isCanSeePrice = false;
        }
        LogUtils.d("   isCanSeePrice: " + isCanSeePrice);

        iniview();
        // Builds the first abnormal-tab list. iniview must run first, because updateTabData
        // notifies goodsStockInAdapter.
        updateTabData(true);
    }

    private void iniview() {

        View titleView = initToolbar(toolbar);
        TextView title = titleView.findViewById(R.id.title);
        title.setText("盘点信息");

        // The adapter shares tabGoodsList, so positions in the click callbacks index tabGoodsList,
        // not goodsList.
        goodsStockInAdapter = new GoodsStockInAdapter(R.layout.goodsstockin_item, tabGoodsList, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(goodsStockInAdapter);
        goodsStockInAdapter.setCanSeePrice(isCanSeePrice);


        goodsStockInAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.modify:
                    //手动改数量
                    MDialog mDialog = new MDialog(this, R.style.MyDialog);
                    mDialog.show();
                    Window window = mDialog.getWindow();
                    window.setContentView(R.layout.dialog_input);
                    TextView tv_title = window.findViewById(R.id.tv_title);
                    TextView tv_handcode = window.findViewById(R.id.tv_handcode);
                    EditText et_handcode = window.findViewById(R.id.et_handcode);
                    TextView tv_remark = window.findViewById(R.id.tv_remark);
                    EditText et_remark = window.findViewById(R.id.et_remark);
                    RoundTextView rtv_cancel = window.findViewById(R.id.cancel);
                    RoundTextView rtv_ok = window.findViewById(R.id.ok);

                    GoodsStockInBean goodsStockInBean = tabGoodsList.get(position);
                    tv_title.setText(goodsStockInBean.getGoodsName());
                    tv_handcode.setText("当前库存");
                    tv_remark.setText("盘点数量");
                    et_remark.setHint("请输入盘点数量");

                    // Current stock is read-only; only the counted quantity below can be edited.
                    et_handcode.setEnabled(false);
                    // Weighable items show and accept decimals. Other items are shown truncated to
                    // whole numbers, so a stock of 3.7 displays as 3.
                    if (goodsStockInBean.getIsWeighable() == 1) {
                        et_handcode.setText(CommonUtils.convertNumberToString(goodsStockInBean.getStockNum()));
                        et_remark.setText(CommonUtils.convertNumberToString(goodsStockInBean.selectedCount));
                        et_remark.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//要求只能输入数字与点
                        et_remark.setFilters(new EditInputFilter[]{new EditInputFilter(0.00, 0, 8, 3)});//限制输入的数据范围
                    } else {
                        et_handcode.setText((int) goodsStockInBean.getStockNum() + "");
                        et_remark.setText((int) goodsStockInBean.selectedCount + "");
                        et_remark.setInputType(InputType.TYPE_CLASS_NUMBER);//要求只能输入数字
                        et_remark.setFilters(new EditInputFilter[]{new EditInputFilter(0.00, 0, 8, 0)});//限制输入的数据范围
                    }
                    // Puts the cursor after the prefilled count, so typing appends to it.
                    et_remark.setSelection(et_remark.length());
                    et_remark.setTextColor(Color.parseColor("#999999"));

                    rtv_ok.setOnClickListener(v -> {
                        String number = et_remark.getText().toString().trim();
                        // An empty entry shows the hint as a message and keeps the dialog open.
                        if (number.length() == 0) {
                            ToastUtil.show(et_remark.getHint().toString());
                            return;
                        }
                        // On a parse failure selectedCount keeps its old value and the dialog
                        // stays open.
                        try{
                            goodsStockInBean.selectedCount = Double.parseDouble(number);
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show(et_remark.getHint().toString());
                            return;
                        }
                        goodsStockInAdapter.notifyDataSetChanged();
                        // Re-filtering can move the item to the other tab. For example, on the
                        // normal tab with a stock of 10, entering 8 makes the two unequal, so the
                        // item leaves tabGoodsList and the normal count drops by one.
                        updateTabData(true);
                        mDialog.dismiss();
                    });
                    rtv_cancel.setOnClickListener(v -> {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    });
                    break;

                case R.id.delete:
                    GoodsStockInBean deleteGoods = tabGoodsList.get(position);
                    String goodsName = deleteGoods.getGoodsName();
                    if (!TextUtils.isEmpty(deleteGoods.specsName)) {
                        goodsName += "(" + deleteGoods.specsName + ")";
                    }
                    // The confirmation title adds the spec name in parentheses when one is
                    // present.
                    new MaterialDialog.Builder(InventoryInformationActivity.this)
                            .title("是否删除商品：" + goodsName + "？")
                            .positiveText("确认")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                // Removed by object from the shared list but by position from the
                                // tab list, because the same item sits at different positions in
                                // the two.
                                goodsList.remove(deleteGoods);
                                tabGoodsList.remove(position);

                                goodsStockInAdapter.notifyDataSetChanged();
                                // Passes false because tabGoodsList was already edited directly;
                                // only the tab counts are recomputed from its new size.
                                updateTabData(false);
                                dialog.dismiss();
                                //所有商品都删除了
                                if (goodsList.size() == 0) {
                                    // With no items left, the screen closes with RESULT_OK.
                                    goodsList = null;
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }).onNeutral((dialog, which) -> dialog.dismiss()).show();
                    break;

            }
        });
    }

    @Override
    public void onDestroy() {
        LogUtils.v("        ------------------>  onDestroy  ");
        // Clears the shared list when the screen closes, so each launch needs it set again; a
        // screen that is only recreated keeps it.
        if (isFinishing()) {
            goodsList = null;
        }
        super.onDestroy();
    }

    /**
     * ButterKnife routes clicks on these three views to this handler.
     */
    @OnClick({R.id.tv_error, R.id.tv_normal, R.id.rtv_confirm})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_error:
                changeTab(0);
                break;
            case R.id.tv_normal:
                changeTab(1);
                break;

            case R.id.rtv_confirm:
                //保存 盘点数据给服务器
                goodsInventory();
                break;
        }
    }

    //切换
    private void changeTab(int index) {
        // Clicking the tab that is already shown does nothing.
        if (tabIndex != index) {
            tabIndex = index;
            updateTabData(true);
        }
    }

    /**
     * Rebuilds tabGoodsList only when updateTabList is true, then always recomputes both labels
     * and highlights the active tab.
     */
    private void updateTabData(boolean updateTabList) {

        int abnormal;
        int normal;
        // goodsList must not be null here; every caller depends on the launching screen having set
        // it.
        int total = goodsList.size();
        if (updateTabList) {
            tabGoodsList.clear();
            if (total > 0) {
                for (GoodsStockInBean goodsStockInBean : goodsList) {
                    // This is an exact double comparison, so a count of 9.999 against a stock of
                    // 10 counts as abnormal.
                    boolean isModify = goodsStockInBean.selectedCount != goodsStockInBean.getStockNum();

                    switch (tabIndex) {
                        case 0://异常
                            if (isModify) {
                                tabGoodsList.add(goodsStockInBean);
                            }
                            break;
                        case 1://正常
                            if (!isModify) {
                                tabGoodsList.add(goodsStockInBean);
                            }
                            break;
                    }
                }
            }

            goodsStockInAdapter.notifyDataSetChanged();
        }

        // The count for the other tab is derived. With 5 items in total and 2 on the abnormal tab,
        // the labels read 2 and 3.
        switch (tabIndex) {
            case 0://异常
                abnormal = tabGoodsList.size();
                normal = total - abnormal;
                int themeColor = ContextCompat.getColor(InventoryInformationActivity.this, R.color.themecolor);
                tvError.setTextColor(themeColor);
                tvNormal.setTextColor(Color.parseColor("#111111"));
                break;
            case 1://正常
                normal = tabGoodsList.size();
                abnormal = total - normal;
                themeColor = ContextCompat.getColor(InventoryInformationActivity.this, R.color.themecolor);
                tvError.setTextColor(Color.parseColor("#111111"));
                tvNormal.setTextColor(themeColor);
                break;
            // Reached only if tabIndex is neither 0 nor 1; both labels then show 0.
            default:
                abnormal = 0;
                normal = 0;
                break;
        }

        tvError.setText("异常(" + abnormal + ")");
        tvNormal.setText("正常(" + normal + ")");
    }


    //保存盘点
    private void goodsInventory() {

        // An empty list posts nothing and only shows a prompt.
        if (goodsList.size() > 0) {
            Map<String, String> map = new HashMap<>();
            // Order is sent as a JSON string with an empty Remark, and Details below as a JSON
            // array string. Both are built by hand as plain map values.
            map.put("Order", String.format("{\"Remark\":\"%s\"}", ""));

            String details = "";
            boolean isStart = false;
            for (GoodsStockInBean g : goodsList) {

                // isStart puts a comma before every object except the first.
                if (!isStart) {
                    isStart = true;
                } else {
                    details += ",";
                }

                String qty = "";
                // Weighable counts go through nf with their fractions. Other counts are cut to an
                // int, so 4.9 is sent as 4.
                if (g.getIsWeighable() == 1) {
                    qty += nf.format(g.selectedCount);
                } else {
                    qty += nf.format((int) g.selectedCount);
                }

                // A null spec id is sent as an empty string; String.format would otherwise write
                // the text null.
                String specsId = g.getSpecsId();
                if (null == specsId) {
                    specsId = "";
                }
                // The code and name go through JSONObject.quote, which adds the surrounding quotes
                // and escapes special characters; Id and SpecsId sit inside literal quotes. Price
                // and Money use two decimals with a dot, so a payPrice of 3.5 and a count of 2
                // give "Price":3.50 and "Money":7.00. Money uses the untruncated selectedCount.
                details += String.format(Locale.ROOT, "{\"Id\":\"%s\",\"GoodsCode\":%s,\"GoodsName\":%s,\"Price\":%.2f,\"Qty\":\"%s\",\"Money\":%.2f,\"SpecsId\":\"%s\"}", g.getGoodsID(), JSONObject.quote(g.getGoodsCode()), JSONObject.quote(g.getGoodsName()), Double.valueOf(g.payPrice), qty, Double.valueOf(g.selectedCount * g.payPrice), specsId);
            }
            map.put("Details", "[" + details + "]");

            showLoading();
            // Both the success and the failure callback hide the loading view first.
            NetClient.postJsonAsyn("GoodsInventory", map, new NetClient.ResultCallback<BaseResult<Object, String, String>>() {
                @Override
                public void onSuccess(int code, BaseResult<Object, String, String> response) {
                    hideLoading();
                    LogUtils.d("  成功了 ");
                    ToastUtil.show("盘点成功");
                    // Clearing tabGoodsList and nulling goodsList before finishing leaves no
                    // counted items behind for a later launch.
                    tabGoodsList.clear();
                    goodsStockInAdapter.notifyDataSetChanged();
                    goodsList = null;
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    // On failure the list is kept and the screen stays open, so the user can save
                    // again.
                    ToastUtil.show(msg);
                }
            });
        } else {
            ToastUtil.show("请添加商品");
        }
    }
}
