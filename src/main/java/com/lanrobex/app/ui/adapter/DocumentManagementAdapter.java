/*
 * Shows each DocumentManagementBean's name in tv_name, inside the row layout and over the list
 * that the caller supplies.
 */
package com.lanrobex.app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrobex.app.data.bean.DocumentManagementBean;
import com.nake.shell.R;

import java.util.List;

/**
 * The document management list's rows: the document's name.
 */
public class DocumentManagementAdapter extends BaseQuickAdapter<DocumentManagementBean, BaseViewHolder> {

    public DocumentManagementAdapter(int layoutResId, @Nullable List<DocumentManagementBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentManagementBean item) {
        // Only the name is bound; no clicks are registered here, so any row taps are handled by
        // the owner.
        helper.setText(R.id.tv_name, item.getName());
    }
}
