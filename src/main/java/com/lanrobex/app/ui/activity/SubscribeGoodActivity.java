/*
 * Fills the shared picker with the reservable items for the caller's ReservationType extra,
 * fetched from GetReservationGoodsList. title() stores the type as a side effect. The base
 * onCreate calls title() before load(), so both the request and every row's text see that stored
 * type. Type 1 rows are labelled with the room name; every other type uses the goods name.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;

import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.ReservationGoodsBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.modulebase.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the reserved project, or the room for ReservationType 1 (GetReservationGoodsList); the
 * pick goes back as "SelectedReservationGoods".
 */
public class SubscribeGoodActivity extends SubscribePickActivity<ReservationGoodsBean.ListBean> {
    /**
     * Set in title(); it is 0 when the extra is absent, which takes the non-room path everywhere.
     */
    private int reservationType;

    @Override
    protected String title() {
        reservationType = getIntent().getIntExtra("ReservationType", 0);
        return reservationType == 1 ? "选择房台" : "选择服务项目";
    }

    @Override
    protected String rowText(ReservationGoodsBean.ListBean item) {
        // The label is the name, two spaces, the currency mark, then the price as formatted by
        // showDouble.
        return (reservationType == 1 ? item.getRoomName() : item.getGoodsName()) + "  " + CommonUtils.getRMBMark() + CommonUtils.showDouble(item.getPrice(), true);
    }

    @Override
    protected void picked(ReservationGoodsBean.ListBean item) {
        setResult(RESULT_OK, new Intent().putExtra("SelectedReservationGoods", item));
        finish();
    }

    @Override
    protected void load() {
        Map<String, String> params = new HashMap<>();
        params.put("ReservationType", String.valueOf(reservationType));
        NetClient.postJsonAsyn("GetReservationGoodsList", params, new NetClient.ResultCallback<BaseResult<List<ReservationGoodsBean.ListBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<ReservationGoodsBean.ListBean>, String, String> result) {
                // Null data reaches show as an empty list, which clears the rows.
                show(result.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only shows the message; the rows stay as they were.
                ToastUtil.show(msg);
            }
        });
    }
}
