/*
 * Fills each goods row of the list from a ListGoodsBean and registers the modify and delete
 * buttons so the owning screen can handle them.
 */
package com.lanrobex.app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.net.http.response.ListGoodsBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.shell.R;

import java.util.List;

/**
 * The goods list's rows: name, code and class, price and stock; 修改 and 删除 are child clicks.
 */
public class CommodityManageAdapter extends BaseQuickAdapter<ListGoodsBean, BaseViewHolder> {

    public CommodityManageAdapter(int layoutResId, @Nullable List<ListGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListGoodsBean item) {
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        // Code and class are joined by two spaces; for example, code "A01" and class "Drinks" show
        // as "A01  Drinks".
        helper.setText(R.id.tv_goods_code, item.getGoodsCode() + "  " + item.getClassName());
        helper.setText(R.id.tv_goods_price, CommonUtils.getRMBMark() + CommonUtils.showDouble(item.getPrice(), true));
        helper.setText(R.id.tv_goods_stock, "库存：" + CommonUtils.convertNumberToString(item.getStockNum()));
        // Registered on every bind. The owner tells the two buttons apart by view id in the
        // adapter's child-click listener, which also receives the item position.
        helper.addOnClickListener(R.id.modify, R.id.del);
    }
}
