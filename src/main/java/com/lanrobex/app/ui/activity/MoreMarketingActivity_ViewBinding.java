/*
 * Fills MoreMarketingActivity's toolbar and list fields from a root view, which defaults to the
 * window's decor view. No click handlers are bound, so unbind only nulls the two fields, and it
 * throws IllegalStateException if called twice.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;

public class MoreMarketingActivity_ViewBinding implements Unbinder {
  private MoreMarketingActivity target;

  public MoreMarketingActivity_ViewBinding(MoreMarketingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreMarketingActivity_ViewBinding(MoreMarketingActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.RvMoreMarketing = Utils.findRequiredViewAsType(source, R.id.RvMoreMarketing, "field 'RvMoreMarketing'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreMarketingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind detect that the bindings are already
    // cleared.
    this.target = null;

    target.toolbar = null;
    target.RvMoreMarketing = null;
  }
}
