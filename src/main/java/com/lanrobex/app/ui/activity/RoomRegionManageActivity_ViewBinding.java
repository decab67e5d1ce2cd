/*
 * Binds the toolbar and the sliding region list of RoomRegionManageActivity from a root view, and
 * unbind nulls both fields again. The activity attaches all its listeners itself, so nothing else
 * has to be detached here.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrobex.app.ui.widget.SlideRecyclerView;
import com.nake.shell.R;

public class RoomRegionManageActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the bindings as cleared; a second unbind throws.
   */
  private RoomRegionManageActivity target;

  @UiThread
  public RoomRegionManageActivity_ViewBinding(RoomRegionManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomRegionManageActivity_ViewBinding(RoomRegionManageActivity target, View source) {
    this.target = target;

    // Required lookups: ButterKnife throws if an id is missing or the view has the wrong type,
    // naming the field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRegionManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
