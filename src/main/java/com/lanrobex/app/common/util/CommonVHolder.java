package com.lanrobex.app.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * The row view of a CommonAdapter with its looked-up child views.
 */
public class CommonVHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    CommonVHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
