/*
 * Turns the inherited code field into a scan box: on the search action it clears the field and
 * looks the code up. A match replaces the shown goods with the results and adds one of the first
 * result to the cart; no match shows a toast.
 */
package com.lanrobex.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.GoodProductBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;
import com.nake.modulebase.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds goods by a scanned or typed code (GetCashierGoodsListPage, type 1: the goods of that
 * exact code): one more of them goes into the cart and they are shown below the field.
 */
public class ScanCodeAddedFragment extends CashierGoodsFragment {
    public EditText etGoodscode;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A public name for the inherited code field.
        etGoodscode = etCode;
        etGoodscode.setVisibility(View.VISIBLE);
        etGoodscode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String code = etGoodscode.getText().toString().trim();
                // Cleared before the lookup so the next scan starts from an empty field.
                etGoodscode.setText("");
                // A blank or spaces-only code sends no request.
                if (!code.isEmpty()) findByCode(code);
            }
            // Returning false lets the default editor handling run as well.
            return false;
        });
    }

    private void findByCode(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("Page", "1");
        map.put("Rows", "20");
        map.put("Key", code);
        map.put("Type", "1");
        NetClient.postJsonAsyn("GetCashierGoodsListPage", map, new NetClient.ResultCallback<BaseResult<GoodProductBean, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<GoodProductBean, String, String> response) {
                // Null data and a null list both count as not found.
                List<ShowGoodsBean> found = response.getData() == null ? null : response.getData().getList();
                if (found == null || found.isEmpty()) {
                    ToastUtil.show("未找到该商品");
                    return;
                }
                // Ids and default prices are fixed before the goods are shown or added.
                GeneralUtils.dealIdAndDefaultPrice(found);
                shownGoods.clear();
                shownGoods.addAll(found);
                // Only the first match goes into the cart, even when the code returns several
                // goods.
                addOne(found.get(0));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
