package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;
import com.lanrobex.app.net.http.response.GoodDetailBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;

/**
 * The held orders (挂单列表); also turns a held order's line back into a cart line.
 */
public class PendingOrdersActivity extends PlainActivity {
    public PendingOrdersActivity() {
        super("挂单列表");
    }

    /**
     * A held line as a cart line of a held order (isRest): its goods, quantity, flavours, spec,
     * staff-free, and the price it was held at, kept as set by hand when it was (IsModify); the
     * member's price of the others is worked out again by the cashier for member.
     */
    public static ShowGoodsBean createShowGoods(GoodDetailBean detail, MemCardBean member) {
        ShowGoodsBean line = new ShowGoodsBean();
        line.setId(detail.getGoodsID());
        line.setGoodsCode(detail.getGoodsCode());
        line.setGoodsName(detail.getGoodsName());
        line.setGoodsType(detail.getGoodsType());
        line.setClassID(detail.getClassID());
        line.setImages(detail.getImages());
        line.setPrice(detail.getPrice());
        line.setDefaultPrice(detail.getPrice());
        line.setStockNum(detail.getStockNum());
        line.setIsWeighable(detail.getIsWeighable());
        line.setIsPoint(detail.getIsPoint());
        line.setPointType(detail.getPointType());
        line.setSpecsID(detail.getSpecsId() == null ? "" : detail.getSpecsId());
        line.setBatchCode(detail.getBatchCode());
        line.setGoodsFlavorList(detail.getGoodsFlavorList());
        line.setIsEnableGoodsFlavor(detail.getGoodsFlavorList() == null || detail.getGoodsFlavorList().isEmpty() ? 0 : 1);
        line.setIsModify(detail.getIsModify());
        line.setPayPrice(detail.getDiscountPrice());
        line.setCurrentQuantity(detail.getNumber());
        line.setTotalPrice(detail.getTotalMoney());
        line.setFromRest(true);
        return line;
    }
}
