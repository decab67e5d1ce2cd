/*
 * Supplies SubscribePickActivity with a title, a row text, a load step, and a pick handler. load
 * posts ProjectID from the intent to GetReservationStaffList and passes the returned data to show.
 * Picking a row marks that row selected, wraps it in a new list, and finishes with RESULT_OK.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;

import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.ReservationStaffBean;
import com.nake.modulebase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the staff member who serves the project "ProjectID" (GetReservationStaffList); the pick
 * goes back as the one-member list "StaffList".
 */
public class ReservationStaffActivity extends SubscribePickActivity<ReservationStaffBean.StaffInfoBean> {
    @Override
    protected String title() {
        return "选择服务员工";
    }

    @Override
    protected String rowText(ReservationStaffBean.StaffInfoBean item) {
        return item.getStaffName();
    }

    @Override
    protected void picked(ReservationStaffBean.StaffInfoBean item) {
        // The flag is set before the item is sent back, so the receiver gets it already marked as
        // chosen.
        item.isSelected = true;
        ArrayList<ReservationStaffBean.StaffInfoBean> staff = new ArrayList<>();
        staff.add(item);
        setResult(RESULT_OK, new Intent().putExtra("StaffList", staff));
        finish();
    }

    @Override
    protected void load() {
        Map<String, String> params = new HashMap<>();
        params.put("ProjectID", getIntent().getStringExtra("ProjectID"));
        NetClient.postJsonAsyn("GetReservationStaffList", params, new NetClient.ResultCallback<BaseResult<List<ReservationStaffBean.StaffInfoBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<ReservationStaffBean.StaffInfoBean>, String, String> result) {
                // The data goes to show without a check, so a null list reaches show as null.
                show(result.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the message is toasted; the list is left as it was.
                ToastUtil.show(msg);
            }
        });
    }
}
