/*
 * Assigns MemberListFragement's toolbar, editSearch, refreshLayout and recyclerView from the
 * inflated view by id; findRequiredViewAsType requires each view to exist with the declared type.
 * unbind nulls all four fields and its own target, and a second unbind throws
 * IllegalStateException.
 */
package com.lanrobex.app.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberListFragement_ViewBinding implements Unbinder {
  private MemberListFragement target;

  public MemberListFragement_ViewBinding(MemberListFragement target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberListFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.toolbar = null;
    target.editSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
