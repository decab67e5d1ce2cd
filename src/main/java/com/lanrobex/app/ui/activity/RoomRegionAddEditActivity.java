/*
 * Shows a one-field form that creates a new room region or renames an existing one, chosen by
 * whether a region arrived in the launching intent. On save, a non-empty trimmed name is posted to
 * the server, with the region's id added only when editing. On success the screen returns
 * RESULT_OK with an empty intent and closes; on failure it shows the server's message and stays
 * open.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.bean.RoomRegionBean;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.HashMap;
import java.util.Map;

public class RoomRegionAddEditActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Null in create mode; its presence also decides whether saveRegion sends an Id.
     */
    private RoomRegionBean receiveRegionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_roomregionadd);
        ButterKnife.bind(this);

        // A region passed in means edit mode, otherwise a new region is created
        receiveRegionBean = (RoomRegionBean) getIntent().getSerializableExtra("roomRegionBean");
        View view = initToolbar(toolbar);
        TextView titleView = view.findViewById(R.id.title);
        if (receiveRegionBean == null) {
            titleView.setText("新增区域");
        } else {
            titleView.setText("编辑区域");
            etName.setText(receiveRegionBean.getRegionName());
            // Places the cursor after the prefilled name, e.g. at index 4 for a four-character
            // name.
            etName.setSelection(etName.getText().toString().length());
        }
        tvSave.setOnClickListener(v -> {
            // Trimmed, so a name of only spaces is rejected and no request is made.
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.show("请输入区域名称");
                return;
            }
            saveRegion();
        });

    }

    /**
     * The same endpoint serves both modes; the request includes an Id only when a region was
     * passed in.
     */
    private void saveRegion() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("RegionName", etName.getText().toString().trim());
        if (receiveRegionBean != null) {
            mapParam.put("Id", receiveRegionBean.getId());
        }
        // Both callbacks hide the loading indicator, so it clears whether the save succeeds or
        // fails.
        showLoading();
        NetClient.postJsonAsyn("PCSaveRoomRegionInfo", mapParam, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<String, String, String> result) {
                hideLoading();
                ToastUtil.show("保存成功");
                // The empty intent matters: RoomRegionManageActivity ignores results whose data is
                // null.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoading();
                ToastUtil.show(message);
            }
        });
    }
}
