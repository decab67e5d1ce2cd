/*
 * Wraps any item view in a RecyclerView holder that adds no fields or binding logic.
 */
package com.lanrobex.app.ui.widget.sectioned.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
