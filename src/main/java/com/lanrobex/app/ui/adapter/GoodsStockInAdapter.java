/*
 * Fills each stock line row from a GoodsStockInBean; the activityType fixed at construction
 * chooses the price and count texts. canSeePrice starts false, so prices show as *** until
 * setCanSeePrice(true) is called, and that call rebinds every row.
 */
package com.lanrobex.app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.data.bean.GoodsStockInBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.shell.R;

import java.util.List;

/**
 * The lines of a stock-in (activityType 0), stocktake (1) or transfer (3): name with spec, code,
 * price (*** without the price permission) and quantity; 修改 and 删除 are child clicks.
 */
public class GoodsStockInAdapter extends BaseQuickAdapter<GoodsStockInBean, BaseViewHolder> {
    private final int activityType;
    private boolean canSeePrice;

    public GoodsStockInAdapter(int layoutResId, @Nullable List<GoodsStockInBean> data, int activityType) {
        super(layoutResId, data);
        this.activityType = activityType;
    }

    public void setCanSeePrice(boolean canSeePrice) {
        this.canSeePrice = canSeePrice;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsStockInBean item) {
        String name = item.getGoodsName();
        // For example, "Cola" with spec "500ml" shows as "Cola(500ml)". A null or empty spec
        // leaves the name unchanged.
        if (!TextUtils.isEmpty(item.specsName)) name = name + "(" + item.specsName + ")";
        helper.setText(R.id.tv_goods_name, name);
        helper.setText(R.id.tv_goods_code, item.getGoodsCode());
        String stock = "库存：" + CommonUtils.convertNumberToString(item.getStockNum());
        String count = CommonUtils.convertNumberToString(item.selectedCount);
        // A stocktake puts the stock where the price would go, and shows the counted quantity
        // after 盘点：.
        if (activityType == 1) {
            helper.setText(R.id.tv_price, stock);
            helper.setText(R.id.tv_count, "盘点：" + count);
        } else {
            helper.setText(R.id.tv_price, "进货价：" + (canSeePrice ? CommonUtils.showDouble(item.payPrice, true) : "***"));
            // Any type other than 0 or 1 takes the 调拨： label. For example, type 3 shows the stock,
            // two spaces, then 调拨： and the quantity.
            helper.setText(R.id.tv_count, stock + (activityType == 0 ? "  进货：" : "  调拨：") + count);
        }
        helper.addOnClickListener(R.id.modify, R.id.delete);
    }
}
