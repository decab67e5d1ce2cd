package com.lanrobex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.net.http.response.GoodsFlavorBean;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The flavour choice of a flavoured goods: its flavours with their prices; 确定 makes a new cart
 * line with the chosen flavours and hands it to the callback.
 */
public class TasteSetDialog extends Dialog {

    /** Gets the new cart line of the chosen flavours. */
    public interface TasteSelectCallBack {
        void updateTasteGood(ShowGoodsBean item);
    }

    private TasteSelectCallBack callBack;

    public TasteSetDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_taste_set);
    }

    public void setCallBack(TasteSelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows goodBean's flavours, none chosen. 确定 hands the callback a copy of the goods with the
     * chosen flavours, its flavoured price and the quantity, if the cart (selectList) may hold
     * that many more. The member is the one the goods are picked for (null for none); the prices
     * shown are list prices.
     */
    public void getDialogAndShow(MemCardBean memberInfo, List<ShowGoodsBean> selectList, ShowGoodsBean goodBean, int quantity) {
        ShowGoodsBean line = ShowGoodsBean.cloneSelf(goodBean);
        List<GoodsFlavorBean> flavors = new ArrayList<>();
        for (GoodsFlavorBean flavor : goodBean.getGoodsFlavorList() == null ? new ArrayList<GoodsFlavorBean>() : goodBean.getGoodsFlavorList()) {
            GoodsFlavorBean copy = GoodsFlavorBean.cloneSelf(flavor);
            copy.setSelected(false);
            flavors.add(copy);
        }
        line.setGoodsFlavorList(flavors);
        line.setCurrentQuantity(quantity);
        TextView price = findViewById(R.id.tv_taste_price);
        ((TextView) findViewById(R.id.tv_taste_name)).setText(goodBean.getGoodsName());
        LinearLayout list = findViewById(R.id.ll_taste_list);
        list.removeAllViews();
        for (GoodsFlavorBean flavor : flavors) {
            CheckBox box = new CheckBox(getContext());
            box.setText(flavor.getFlavorName() + " +" + CommonUtils.getRMBMark() + CommonUtils.showDouble(flavor.getPrice(), true));
            box.setOnCheckedChangeListener((view, checked) -> {
                flavor.setSelected(checked);
                GeneralUtils.caculateFlavorGoodOldPrice(line);
                price.setText(CommonUtils.getRMBMark() + CommonUtils.showDouble(line.getPrice(), true));
            });
            list.addView(box);
        }
        GeneralUtils.caculateFlavorGoodOldPrice(line);
        price.setText(CommonUtils.getRMBMark() + CommonUtils.showDouble(line.getPrice(), true));
        findViewById(R.id.tv_taste_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_taste_sure).setOnClickListener(v -> {
            if (GeneralUtils.judgeAddGoodStock(true, selectList, line, quantity)) {
                dismiss();
                callBack.updateTasteGood(line);
            }
        });
        show();
    }
}
