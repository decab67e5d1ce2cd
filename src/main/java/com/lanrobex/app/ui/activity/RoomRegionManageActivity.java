/*
 * Lists room regions from the server and, depending on the user's permissions, lets them add, edit
 * or delete regions. Adding and editing open RoomRegionAddEditActivity for a result, and a
 * successful return reloads the list. Deleting asks for confirmation, posts the id, and reloads on
 * success. The dataChanged flag records any change, so finish reports RESULT_OK to this screen's
 * own caller only when something actually changed.
 */
package com.lanrobex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.OnNoDoubleClickListener;
import com.lanrobex.app.data.bean.RoomRegionBean;
import com.lanrobex.app.data.share.ActivityShareData;
import com.lanrobex.app.net.http.NetClient;
import com.lanrobex.app.net.http.response.BaseResult;
import com.lanrobex.app.ui.widget.SlideRecyclerView;
import com.nake.modulebase.utils.ToastUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomRegionManageActivity extends BaseActivity {

    /**
     * Backed by roomRegionBeanArrayList, the same list instance, so reloads change that list in
     * place and then notify the adapter.
     */
    private RegionAdapter regionAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    SlideRecyclerView recyclerView;

    /**
     * Owned by this activity and shared with the adapter; replace its contents, never the
     * reference, or the adapter keeps showing the old list.
     */
    private ArrayList<RoomRegionBean> roomRegionBeanArrayList = new ArrayList<>();
    /**
     * Set by a successful return from the add/edit screen or by a successful delete; read only in
     * finish.
     */
    boolean dataChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_regionmanage);
        ButterKnife.bind(this);
        View view = initToolbar(toolbar);

        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText("区域管理");

        // The "add" action is only shown with the add-region permission
        if (ActivityShareData.getmInstance().getMapPermission().containsKey("room.app.manager.room.room.area.add")) {
            LinearLayout ll_right_lay = view.findViewById(R.id.ll_right_lay);
            ll_right_lay.setVisibility(View.VISIBLE);
            TextView tv_right = view.findViewById(R.id.tv_righttitle);
            tv_right.setText("新增");
            tv_right.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(RoomRegionManageActivity.this, RoomRegionAddEditActivity.class);
                    // Request code 1000 is used for both add and edit; onActivityResult does not
                    // check it.
                    startActivityForResult(intent, 1000);
                }
            });
        }

        regionAdapter = new RegionAdapter(R.layout.item_room_region, roomRegionBeanArrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(regionAdapter);

        // Loads the first page of data here; later reloads come from onActivityResult and deletes.
        getRegionList();

    }

    /**
     * Fetches every region with an empty parameter map and replaces the shared list with the
     * result.
     */
    final void getRegionList() {
        showLoading();
        NetClient.postJsonAsyn("PCGetRoomRegionList", new HashMap<>(), new NetClient.ResultCallback<BaseResult<List<RoomRegionBean>, String, String>>() {
            @Override
            public void onSuccess(int code, BaseResult<List<RoomRegionBean>, String, String> result) {
                hideLoading();
                // Cleared before the null and size checks, so a null or empty response leaves the
                // list empty instead of keeping stale rows.
                roomRegionBeanArrayList.clear();
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    roomRegionBeanArrayList.addAll(result.getData());
                }
                regionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                hideLoading();
                ToastUtil.show(message);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also requires non-null data; the add/edit screen supplies an empty intent on success, so
        // a back press (RESULT_CANCELED) causes no reload.
        if (resultCode == RESULT_OK && data != null) {
            dataChanged = true;
            getRegionList();
        }
    }

    @Override
    public void finish() {
        // Sets the result before super.finish, so the caller learns of a change only when one
        // happened; otherwise the default result stands.
        if (dataChanged) {
            setResult(RESULT_OK, new Intent());
            super.finish();
        } else {
            super.finish();
        }
    }

    /**
     * Binds one region row, showing edit and delete actions per permission inside a slide
     * container that stays hidden when the user has neither.
     */
    class RegionAdapter extends BaseQuickAdapter<RoomRegionBean, BaseViewHolder> {

        public RegionAdapter(int layoutResId, List<RoomRegionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomRegionBean item) {

            LinearLayout containerView = helper.getView(R.id.ll_slide);
            TextView nameView = helper.getView(R.id.tv_name);
            TextView modifyView = helper.getView(R.id.modify);
            TextView delView = helper.getView(R.id.del);
            nameView.setText(item.getRegionName());

            // Rows are recycled, so visibility and listeners are reset first; otherwise a reused
            // row could keep a previous item's buttons or handlers.
            containerView.setVisibility(View.GONE);
            modifyView.setVisibility(View.GONE);
            delView.setVisibility(View.GONE);
            modifyView.setOnClickListener(null);
            delView.setOnClickListener(null);
            // Permissions are checked on every bind, so a row reflects the permission map at the
            // time it is shown.
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("room.app.manager.room.room.area.edit")) {
                containerView.setVisibility(View.VISIBLE);
                modifyView.setVisibility(View.VISIBLE);
                modifyView.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent();
                        // The region is passed as a Serializable extra under the same key the
                        // add/edit screen reads, which switches that screen into edit mode.
                        intent.putExtra("roomRegionBean", item);
                        intent.setClass(RoomRegionManageActivity.this, RoomRegionAddEditActivity.class);
                        startActivityForResult(intent, 1000);
                    }
                });

            }
            if (ActivityShareData.getmInstance().getMapPermission().containsKey("room.app.manager.room.room.area.delete")) {
                containerView.setVisibility(View.VISIBLE);
                delView.setVisibility(View.VISIBLE);
                // The dialog closes on confirm and then posts the delete without a loading
                // indicator; only the toast reports the outcome.
                delView.setOnClickListener(v -> new MaterialDialog.Builder(RoomRegionManageActivity.this).title("确认要删除当前区域吗？").positiveText("确认").negativeText("取消").onPositive((dialog, which) -> {
                    Map<String, String> paramMap = new HashMap<>();
                    // The delete request keys the id as "ID", while the save request uses "Id".
                    paramMap.put("ID", item.getId());
                    NetClient.postJsonAsyn("PCDelRoomRegionInfo", paramMap, new NetClient.ResultCallback<BaseResult<String, String, String>>() {
                        @Override
                        public void onSuccess(int code, BaseResult<String, String, String> result) {
                            ToastUtil.show("删除成功");
                            // Marks the change before reloading, so finish reports it even if the
                            // reload fails.
                            dataChanged = true;
                            getRegionList();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtil.show(message);
                        }
                    });
                }).onNeutral((dialog, which) -> dialog.dismiss())
                        .show());
            }

        }
    }
}
