/*
 * Looks up the purchase screen's views inside a root view, stores them in the activity's fields,
 * and sends taps on five of them to the activity's single onViewClicked method, which has to tell
 * them apart by view id. The one-argument constructor uses the window's decor view as that root.
 * Each clickable view is also kept in a private field so that unbind can detach its listener
 * later. unbind clears the activity's fields and those listeners, and it can succeed only once per
 * binding.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.ui.view.MZBarView;
import com.nake.shell.R;

public class MerchandisePurchaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and a second unbind call
   * detects that and throws.
   */
  private MerchandisePurchaseActivity target;

  /**
   * Kept only so that unbind can remove the listener. tv_add has a click handler but no matching
   * field on the activity.
   */
  private View tvAddView;

  private View rtvConfirmView;

  private View rtvActionView;

  private View ivClearAllView;

  private View vSearchView;

  public MerchandisePurchaseActivity_ViewBinding(MerchandisePurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view is the wrong type, so a layout
   * without one of these ids fails here and not later. DebouncingOnClickListener drops clicks that
   * arrive before the previous click has been handled, so a fast double tap reaches onViewClicked
   * once.
   */
  public MerchandisePurchaseActivity_ViewBinding(final MerchandisePurchaseActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", MZBarView.class);
    // vSearch is declared as a plain View, so it is assigned without a cast. The same object is
    // also kept in vSearchView for unbinding.
    view = Utils.findRequiredView(source, R.id.v_search, "field 'vSearch' and method 'onViewClicked'");
    target.vSearch = view;
    vSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGoodscode = Utils.findRequiredViewAsType(source, R.id.et_goodscode, "field 'etGoodscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_action, "field 'rtvAction' and method 'onViewClicked'");
    target.rtvAction = Utils.castView(view, R.id.rtv_action, "field 'rtvAction'", RoundTextView.class);
    rtvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RoundTextView.class);
    rtvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_all, "field 'ivClearAll' and method 'onViewClicked'");
    target.ivClearAll = Utils.castView(view, R.id.iv_clear_all, "field 'ivClearAll'", ImageView.class);
    ivClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here. No activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a repeated call reaches the exception
    // instead of clearing everything again.
    MerchandisePurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.mZBarView = null;
    target.vSearch = null;
    target.etGoodscode = null;
    target.rtvAction = null;
    target.rtvConfirm = null;
    target.ivClearAll = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    vSearchView.setOnClickListener(null);
    vSearchView = null;
    rtvActionView.setOnClickListener(null);
    rtvActionView = null;
    rtvConfirmView.setOnClickListener(null);
    rtvConfirmView = null;
    ivClearAllView.setOnClickListener(null);
    ivClearAllView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
