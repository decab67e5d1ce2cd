/*
 * Binds VipLevelActivity's toolbar, refresh layout and recycler view by id, either from the
 * window's decor view or from a given root, and nulls them again on unbind. findRequiredViewAsType
 * fails if a view is missing or has another type.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipLevelActivity_ViewBinding implements Unbinder {
  private VipLevelActivity target;

  @UiThread
  public VipLevelActivity_ViewBinding(VipLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipLevelActivity_ViewBinding(VipLevelActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipLevelActivity target = this.target;
    // target is nulled after the first unbind, so calling unbind a second time throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
