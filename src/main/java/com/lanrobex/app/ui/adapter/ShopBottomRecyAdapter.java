/*
 * Fills each cart line from a ShowGoodsBean, using the name with its spec, the pay price, the line
 * total and the quantity. Four child views are registered as click targets for the screen.
 */
package com.lanrobex.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.shell.R;

import java.util.List;

/**
 * The cart sheet's lines: name with spec and flavours, pay price, line total, quantity, and the
 * add, minus, delete and edit (the row) taps for the screen.
 */
public class ShopBottomRecyAdapter extends BaseQuickAdapter<ShowGoodsBean, BaseViewHolder> {
    public ShopBottomRecyAdapter(int layoutResId, List<ShowGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShowGoodsBean item) {
        // Without specsGoods the plain name shows. Otherwise the spec value goes in full-width
        // brackets, for example "Tea（Large）".
        String name = item.getSpecsGoods() == null ? item.getGoodsName() : item.getGoodsName() + "（" + item.getSpecsGoods().getSpecsValueName() + "）";
        helper.setText(R.id.selectshop_name, name)
                .setText(R.id.selectshop_price, CommonUtils.getRMBMark() + CommonUtils.showDouble(item.getPayPrice(), true))
                .setText(R.id.selectshop_total, CommonUtils.getRMBMark() + CommonUtils.showDouble(item.getTotalPrice(), true))
                .setText(R.id.selectshop_size, item.getIsWeighable() == 1 ? String.valueOf(item.getCurrentQuantity()) : String.valueOf((int) item.getCurrentQuantity()))
                .addOnClickListener(R.id.select_add, R.id.select_del, R.id.use_delete, R.id.use_item);
    }
}
