package com.lanrobex.app.ui.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.net.http.response.ListMemLeveBean;
import com.nake.shell.R;

import java.util.List;

/**
 * Member levels to pick one from: the member's current level is marked until a row is tapped.
 */
public class SingleLineAdapter extends BaseQuickAdapter<ListMemLeveBean, BaseViewHolder> {
    private String selectLevel;
    private int checkedPosition = -1;

    public SingleLineAdapter(int layoutResId, @Nullable List<ListMemLeveBean> data) {
        super(layoutResId, data);
    }

    /** The level id marked while no row has been tapped. */
    public void setSelectLevel(String levelId) {
        selectLevel = levelId;
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ListMemLeveBean item) {
        int position = helper.getLayoutPosition();
        boolean checked = checkedPosition == -1 ? item.getId().equals(selectLevel) : position == checkedPosition;
        helper.setText(R.id.tv_level_name, item.getLevelName());
        ((CheckBox) helper.getView(R.id.cb_level)).setChecked(checked);
        helper.addOnClickListener(R.id.ll_level);
    }
}
