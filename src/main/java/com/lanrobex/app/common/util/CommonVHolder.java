package com.lanrobex.app.common.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ListView row of CommonAdapter, kept in the row's tag; remembers the views looked up in it.
 */
public class CommonVHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private CommonVHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** The holder of a reused row, or of a new row of the layout. */
    public static CommonVHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return convertView == null ? new CommonVHolder(context, parent, layoutId) : (CommonVHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
