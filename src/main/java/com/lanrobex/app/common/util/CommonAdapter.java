/*
 * Binds a list to rows of one layout: getView inflates itemLayoutId only when no recycled row is
 * given, keeps a CommonVHolder in the row's tag, and passes the holder, item and position to the
 * subclass's convert.
 */
package com.lanrobex.app.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter that shows each item in one row layout, bound in convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final int itemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void convert(CommonVHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder and old values, so convert must set every view it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
            convertView.setTag(new CommonVHolder(convertView));
        }
        convert((CommonVHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }
}
