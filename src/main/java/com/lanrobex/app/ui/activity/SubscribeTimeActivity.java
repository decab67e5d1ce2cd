/*
 * Fetches the bookable slots for the ProjectID and ReservationType extras, and adds the
 * technician's ID when a StaffInfo extra is present. Each slot arrives as a string map with
 * ResDate, Week, TimeSlot and MaxCount keys. Both the row label and the returned extras read from
 * that map.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;

import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.ReservationStaffBean;
import com.nake.modulebase.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a time slot of the project or room "ProjectID" (GetReservationTimeSlots: date, week, slot
 * and the people it can still take); it goes back as ReservationDate, ReservationWeek,
 * ReservationTime, MaxReservationCount and timeSize (one slot).
 */
public class SubscribeTimeActivity extends SubscribePickActivity<Map<String, String>> {
    @Override
    protected String title() {
        return "选择预约时间";
    }

    @Override
    protected String rowText(Map<String, String> item) {
        // For example, MaxCount "3" makes the label end in 可约3人; a missing key prints as null.
        return item.get("ResDate") + " " + item.get("Week") + " " + item.get("TimeSlot") + "  可约" + item.get("MaxCount") + "人";
    }

    @Override
    protected void picked(Map<String, String> item) {
        // MaxCount goes back as an int parsed from the map, so a value that is not a decimal
        // integer throws before any result is set.
        setResult(RESULT_OK, new Intent().putExtra("ReservationDate", item.get("ResDate")).putExtra("ReservationWeek", item.get("Week"))
                .putExtra("ReservationTime", item.get("TimeSlot")).putExtra("MaxReservationCount", Integer.parseInt(item.get("MaxCount")))
                .putExtra("timeSize", 1));
        finish();
    }

    @Override
    protected void load() {
        Map<String, String> params = new HashMap<>();
        // Null when the caller passes no ProjectID, and still put in the map.
        params.put("ProjectID", getIntent().getStringExtra("ProjectID"));
        // ReservationType defaults to 0 and is sent as a string.
        params.put("ReservationType", String.valueOf(getIntent().getIntExtra("ReservationType", 0)));
        ReservationStaffBean.StaffInfoBean staff = (ReservationStaffBean.StaffInfoBean) getIntent().getSerializableExtra("StaffInfo");
        // Without a StaffInfo extra, no TecID key is sent at all.
        if (staff != null) params.put("TecID", staff.getTecId());
        NetClient.postJsonAsyn("GetReservationTimeSlots", params, new NetClient.ResultCallback<BaseResult<List<Map<String, String>>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<Map<String, String>>, String, String> result) {
                show(result.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}
