/*
 * Fetches all staff with GetStaffList, keeps only those whose flag for the given StaffType equals
 * 1, and shows them with check boxes. The selection lives on each bean through setSelected, so the
 * adapter and the confirm handler share state without a separate list. Earlier picks are restored
 * by matching ids before the beans are added, and confirm returns the selected beans in list
 * order.
 */
package com.lanrobex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.net.http.response.StaffAndClassBean;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the staff who earn the commission (extras StaffList, the ones chosen so far, and StaffType:
 * 1 quick consume, 2 goods, 3 top-up, 4 oil) from the shop's staff who take that kind of order;
 * 确定 returns the chosen ones as StaffList.
 */
public class CommissionEmployeeActivity extends BaseActivity {
    /**
     * Staff who take the requested kind of order. The adapter reads this list directly.
     */
    private final List<StaffAndClassBean> staff = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);
        ((TextView) initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title)).setText("选择提成员工");
        // May be null when the caller passes no earlier picks.
        List<StaffAndClassBean> chosen = (List<StaffAndClassBean>) getIntent().getSerializableExtra("StaffList");
        int staffType = getIntent().getIntExtra("StaffType", -1);
        ListView list = findViewById(R.id.lv_items);
        StaffAdapter adapter = new StaffAdapter(this, staff);
        list.setAdapter(adapter);
        showLoading();
        NetClient.postJsonAsyn("GetStaffList", new HashMap<>(), new NetClient.ResultCallback<BaseResult<List<StaffAndClassBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<StaffAndClassBean>, String, String> response) {
                hideLoading();
                for (StaffAndClassBean bean : response.getData()) {
                    // The flag is chosen by StaffType; for example, 2 reads getIsSales. Any other
                    // type, including the default −1, counts as 1, so every staff member is
                    // listed.
                    int takes = staffType == 1 ? bean.getIsPay() : staffType == 2 ? bean.getIsSales()
                            : staffType == 3 ? bean.getIsReg() : staffType == 4 ? bean.getIsOils() : 1;
                    // Anyone whose flag is not exactly 1 is left out.
                    if (takes != 1) continue;
                    for (StaffAndClassBean old : chosen == null ? new ArrayList<StaffAndClassBean>() : chosen) {
                        // Restores an earlier pick by id, because the earlier beans are not the
                        // instances just fetched.
                        if (old.getId().equals(bean.getId())) bean.setSelected(true);
                    }
                    staff.add(bean);
                }
                findViewById(R.id.tv_empty).setVisibility(staff.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtil.show(msg);
            }
        });
        // Collects whatever is selected now, in list order, so an empty result is returned if
        // nothing is ticked.
        findViewById(R.id.rtv_confirm).setOnClickListener(v -> {
            ArrayList<StaffAndClassBean> result = new ArrayList<>();
            for (StaffAndClassBean bean : staff) {
                if (bean.isSelected()) result.add(bean);
            }
            setResult(RESULT_OK, new Intent().putExtra("StaffList", result));
            finish();
        });
    }

    /**
     * Static because it needs no activity state: each row's tick is kept on its bean.
     */
    private static class StaffAdapter extends CommonAdapter<StaffAndClassBean> {
        StaffAdapter(Context context, List<StaffAndClassBean> datas) {
            super(context, datas, R.layout.item_choose_check);
        }

        @Override
        public void convert(CommonVHolder holder, StaffAndClassBean item, int position) {
            CheckBox box = holder.getView(R.id.cb_item);
            // Cleared before setChecked, so a reused row does not write the tick into its previous
            // bean.
            box.setOnCheckedChangeListener(null);
            box.setText(item.getStaffName());
            box.setChecked(item.isSelected());
            box.setOnCheckedChangeListener((view, checked) -> item.setSelected(checked));
        }
    }
}
