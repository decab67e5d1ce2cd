/*
 * Caches one row's views by id, so each id is looked up once per row; getView casts to the view
 * type the caller expects.
 */
package com.lanrobex.app.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views of one CommonAdapter row.
 */
public class CommonVHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public CommonVHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A null result is also cached, so a missing id is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
