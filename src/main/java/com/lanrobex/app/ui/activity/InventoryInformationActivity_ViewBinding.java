/*
 * Connects the activity to its layout. Each required view is found by id under a root view and
 * stored in the activity's fields. Clicks on the two tabs and on the confirm button are routed to
 * onViewClicked. unbind reverses this exactly once, clearing the fields and removing the
 * listeners.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nake.shell.R;

public class InventoryInformationActivity_ViewBinding implements Unbinder {
  private InventoryInformationActivity target;

  /**
   * These view references are kept only so that unbind can remove their listeners.
   */
  private View tvErrorView;

  private View tvNormalView;

  private View confirmView;

  public InventoryInformationActivity_ViewBinding(InventoryInformationActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public InventoryInformationActivity_ViewBinding(final InventoryInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if its id is missing, and the message names the field or method
    // that needed the view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'tvError' and method 'onViewClicked'");
    target.tvError = Utils.castView(view, R.id.tv_error, "field 'tvError'", TextView.class);
    tvErrorView = view;
    // Debounced listeners stop rapid repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onViewClicked'");
    target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    tvNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryInformationActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvError = null;
    target.tvNormal = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references back to the activity.
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    tvNormalView.setOnClickListener(null);
    tvNormalView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
