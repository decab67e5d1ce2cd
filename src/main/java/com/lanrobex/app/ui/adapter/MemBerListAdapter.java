/*
 * Fills each member row from a MemCardBean and registers the row container and two buttons as
 * child clicks, so the owning screen tells them apart by view id.
 */
package com.lanrobex.app.ui.adapter;

import androidx.annotation.Nullable;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.net.http.response.MemCardBean;
import com.nake.modulebase.utils.CommonUtils;
import com.nake.shell.R;

import java.util.List;

/**
 * The member list's rows: avatar, name, card, phone, level and balance; the row, 修改 and 删除
 * are child clicks.
 */
public class MemBerListAdapter extends BaseQuickAdapter<MemCardBean, BaseViewHolder> {

    public MemBerListAdapter(int layoutResId, @Nullable List<MemCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemCardBean item) {
        AvatarImageView header = helper.getView(R.id.ctiv_mem_header);
        // Set on every bind, so a recycled row shows the default avatar; no member picture is
        // loaded here.
        header.setImageResource(R.mipmap.icon_default_avatar);
        helper.setText(R.id.tv_mem_name, item.getCardName());
        helper.setText(R.id.tv_mem_card, "卡号：" + item.getCardID());
        helper.setText(R.id.tv_mem_phone, item.getMobile());
        helper.setText(R.id.tv_mem_level, item.getLevelName());
        // The balance is money plus gift money, formatted by showDouble; for example, 100 and 20
        // show as a balance of 120.
        helper.setText(R.id.tv_mem_money, "余额：" + CommonUtils.showDouble(item.getMoney() + item.getGiveMoney(), true));
        helper.addOnClickListener(R.id.ray, R.id.modify, R.id.del);
    }
}
