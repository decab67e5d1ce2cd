/*
 * Fills a left column of goods classes and loads the chosen class's goods into the goods list
 * inherited from CashierGoodsFragment. onViewCreated sets up the column and calls loadClasses; on
 * success the classes are cached and passed to the callback, the column is rebuilt as two built
 * entries plus the top-level classes, and resetData(true) selects the first entry and loads its
 * goods. A tap on a row makes it currentClass and loads that class. loadGoods needs currentClass
 * set, which only resetData or a tap does.
 */
package com.lanrobex.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodsClassBean;
import com.lanrobex.app.ui.view.BgFrameLayout;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods cashier's goods list: the top goods classes (with 全部商品 and 套餐) on the left, the
 * chosen class's goods (GetCashierGoodsListPage, type 6, or 2 for combos) on the right. Loading
 * the classes also keeps them for the other goods pickers (GOODCLASS_CACHE).
 */
public class ProductListFragment extends CashierGoodsFragment {
    /** Gets the goods classes once they are loaded. */
    public interface ClassesCallBack {
        /**
         * Receives every class the server returned, subclasses included, not only those shown in
         * the column.
         */
        void classesLoaded(List<GoodsClassBean> classes);
    }

    /** The goods shown on the right. */
    public final List<com.lanrobex.app.net.http.response.ShowGoodsBean> rightbeans = shownGoods;
    /**
     * The column's rows: 全部商品 at 0, 套餐 at 1, then each top-level class in server order.
     */
    private final List<GoodsClassBean> leftClasses = new ArrayList<>();
    /**
     * Compared by reference in the row code, so the highlight follows this exact object, not an
     * id.
     */
    private GoodsClassBean currentClass;
    /**
     * Optional; it must be set before the class list arrives to be told about that load.
     */
    private ClassesCallBack callBack;
    private CommonAdapter<GoodsClassBean> classAdapter;

    public void setCallBack(ClassesCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvType.setVisibility(View.VISIBLE);
        classAdapter = new CommonAdapter<GoodsClassBean>(getActivity(), leftClasses, R.layout.item_roomtype) {
            @Override
            public void convert(CommonVHolder holder, GoodsClassBean bean, int position) {
                TextView name = holder.getView(R.id.tv_regionname);
                BgFrameLayout mark = holder.getView(R.id.bgf_mark);
                name.setText(bean.getClassName());
                // The chosen row gets a green background, white text and its mark; the others a
                // grey background and dark text.
                name.setBackgroundColor(bean == currentClass ? 0xff00c08c : 0xfff5f5f5);
                name.setTextColor(bean == currentClass ? Color.WHITE : 0xff333333);
                mark.setVisibility(bean == currentClass ? View.VISIBLE : View.GONE);
                // A tap redraws every row, so the old highlight clears, then loads the tapped
                // class's goods.
                holder.getView(R.id.fl_item).setOnClickListener(v -> {
                    currentClass = bean;
                    classAdapter.notifyDataSetChanged();
                    loadGoods();
                });
            }
        };
        lvType.setAdapter(classAdapter);
        loadClasses();
    }

    /** Back to the first class, its goods loaded again (after a checkout). */
    public void resetData(boolean reload) {
        // Before the classes arrive there is nothing to select; returning here keeps loadGoods
        // from running with a null currentClass.
        if (leftClasses.isEmpty()) return;
        // Index 0 is the built 全部商品 entry, so a reset always shows all goods.
        currentClass = leftClasses.get(0);
        classAdapter.notifyDataSetChanged();
        if (reload) loadGoods();
    }

    private void loadClasses() {
        NetClient.postJsonAsyn("GetGoodsClassList", new HashMap<>(), new NetClient.ResultCallback<BaseResult<List<GoodsClassBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<GoodsClassBean>, String, String> response) {
                // Missing data counts as no classes, leaving only the two built entries.
                List<GoodsClassBean> classes = response.getData() == null ? new ArrayList<>() : response.getData();
                // Cached before filtering, so the cache holds subclasses too.
                MMKVCacheUtil.putStringMulti("GOODCLASS_CACHE", GeneralUtils.getGsonUtil().toJson(classes));
                if (callBack != null) callBack.classesLoaded(classes);
                leftClasses.clear();
                // Only the name is set, so its ClassID is whatever a new GoodsClassBean holds.
                GoodsClassBean all = new GoodsClassBean();
                all.setClassName("全部商品");
                leftClasses.add(all);
                GoodsClassBean combo = new GoodsClassBean();
                combo.setClassName("套餐");
                combo.isCombo = true;
                leftClasses.add(combo);
                for (GoodsClassBean goodsClass : classes) {
                    String parent = goodsClass.getParentID();
                    // A class is top level when its parent is null, empty or "0"; one with parent
                    // "12" is left out of the column.
                    if (parent == null || parent.isEmpty() || parent.equals("0")) leftClasses.add(goodsClass);
                }
                // Every successful class load reselects the first entry and reloads its goods.
                resetData(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the column keeps its earlier rows and no goods are loaded.
                ToastUtil.show(msg);
            }
        });
    }

    private void loadGoods() {
        Map<String, String> map = new HashMap<>();
        // Only the first page of up to 100 goods is asked for; there is no further paging.
        map.put("Page", "1");
        map.put("Rows", "100");
        map.put("Key", "");
        // The 套餐 entry asks for type 2, every other entry for type 6.
        map.put("Type", currentClass.isCombo ? "2" : "6");
        map.put("ClassID", currentClass.getId());
        showGoodsOf(map);
    }
}
