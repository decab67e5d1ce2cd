/*
 * Counting-goods tab of the cashier. It loads the member's goods once its view exists and again on
 * every member change, clearing the rows first, so the tab stays empty until the answer arrives or
 * while no member is set. It also writes the number of counting lines in the cart into a label
 * that the screen supplies.
 */
package com.lanrobex.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.lanrobex.app.net.http.response.ShowGoodsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The member's counting goods (GetCashierGoodsListPage, type 3); none without a member. Expired
 * cards (PassDate yyyyMMdd before today; 0 never expires) cannot be added.
 */
public class CountingGoodsFragment extends CashierGoodsFragment {
    /**
     * The same list object as shownGoods, so it reflects every clear and refill.
     */
    public final List<ShowGoodsBean> countingGoodsBeans = shownGoods;
    private TextView countingGoodsTextView;

    public void setCountingGoodsTextView(TextView textView) {
        countingGoodsTextView = textView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCountingGoods();
    }

    @Override
    public void setMemberInfo(MemCardBean memberInfo) {
        super.setMemberInfo(memberInfo);
        // Before the view exists, onViewCreated runs the load instead.
        if (getView() != null) loadCountingGoods();
    }

    /** Also shows how many counting goods the cart holds. */
    @Override
    public void updateSelectedGoodsCount() {
        super.updateSelectedGoodsCount();
        double count = 0;
        for (ShowGoodsBean line : NewNakeApplication.getSelectshoplist()) {
            // Sums the quantities of cart lines whose goods type is 4; for example, lines of 2 and
            // 1 give 3. The label shows the sum cut to an int.
            if (line.getGoodsType() == 4) count += line.getCurrentQuantity();
        }
        if (countingGoodsTextView != null) countingGoodsTextView.setText("已选计次商品 " + (int) count + " 件");
    }

    @Override
    protected boolean canAdd(ShowGoodsBean item) {
        // Dates compare as yyyyMMdd integers, so a card whose pass date equals today's number can
        // still be added. Any earlier pass date disables the add button.
        return item.getPassDate() == 0 || item.getPassDate() >= Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    private void loadCountingGoods() {
        shownGoods.clear();
        updateSelectedGoodsCount();
        if (memberInfo == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("Page", "1");
        // Only the first page of up to 100 goods is requested.
        map.put("Rows", "100");
        map.put("Key", "");
        map.put("Type", "3");
        map.put("MemID", memberInfo.getId());
        showGoodsOf(map);
    }
}
