/*
 * Binds the toolbar, name field and save button of RoomRegionAddEditActivity from a root view, and
 * unbind nulls those three fields again. It sets up no listeners, because the activity attaches
 * its own save click handler.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;

public class RoomRegionAddEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as cleared.
   */
  private RoomRegionAddEditActivity target;

  @UiThread
  public RoomRegionAddEditActivity_ViewBinding(RoomRegionAddEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomRegionAddEditActivity_ViewBinding(RoomRegionAddEditActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type makes ButterKnife throw, naming the
    // field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRegionAddEditActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.tvSave = null;
  }
}
