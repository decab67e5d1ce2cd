/*
 * Puts each string of the list into tv_text of the row layout given at construction; CommonAdapter
 * calls convert once per item.
 */
package com.lanrobex.app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.nake.shell.R;

import java.util.List;

/**
 * One line of text a row: an order's discounts.
 */
public class YHAdapter extends CommonAdapter<String> {
    public YHAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonVHolder holder, String text, int position) {
        ((TextView) holder.getView(R.id.tv_text)).setText(text);
    }
}
