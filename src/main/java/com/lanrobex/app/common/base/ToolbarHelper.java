/*
 * Replaces a toolbar's children with the toolbar_bar layout stretched to fill it, clears its
 * content insets so the bar spans edge to edge, and wires ll_finsh_op to the back listener the
 * screen or tab passes in.
 */
package com.lanrobex.app.common.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.nake.shell.R;

/**
 * Fills a toolbar with the app's bar layout, for screens and tabs alike.
 */
class ToolbarHelper {
    static Toolbar init(Toolbar toolbar, View.OnClickListener onBack) {
        toolbar.removeAllViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        View bar = LayoutInflater.from(toolbar.getContext()).inflate(R.layout.toolbar_bar, toolbar, false);
        toolbar.addView(bar, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
        bar.findViewById(R.id.ll_finsh_op).setOnClickListener(onBack);
        return toolbar;
    }
}
