/*
 * Binds the product screen's views from a root view into fields on RoomProductActivity and routes
 * four click targets to the activity's single onClick method. Construction does all lookups at
 * once, and any missing required view fails right there. The binding keeps the clickable views
 * itself so unbind can detach their listeners after it has nulled the activity's view fields.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrobex.app.ui.view.BgFrameLayout;
import com.lanrobex.app.ui.view.WrapListView;
import com.nake.shell.R;

public class RoomProductActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings have already been cleared.
   */
  private RoomProductActivity target;

  /**
   * The four view fields exist only so unbind can remove the click listeners; iv_opencar,
   * ll_carclear and tv_sure get no field on the activity.
   */
  private View llCarwindowView;

  private View ivOpencarView;

  private View llCarclearView;

  private View tvSureView;

  @UiThread
  public RoomProductActivity_ViewBinding(RoomProductActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomProductActivity_ViewBinding(final RoomProductActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; if the id is missing or the view has another type, ButterKnife
    // throws, and the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.bgfQuantity = Utils.findRequiredViewAsType(source, R.id.bgf_quantity, "field 'bgfQuantity'", BgFrameLayout.class);
    // ll_carwindow is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_carwindow, "field 'llCarwindow' and method 'onClick'");
    target.llCarwindow = Utils.castView(view, R.id.ll_carwindow, "field 'llCarwindow'", LinearLayout.class);
    llCarwindowView = view;
    // The debouncing listener drops rapid repeat clicks, and all four targets call the same
    // target.onClick(v), which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvCar = Utils.findRequiredViewAsType(source, R.id.lv_car, "field 'lvCar'", WrapListView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvTotalamount = Utils.findRequiredViewAsType(source, R.id.tv_totalamount, "field 'tvTotalamount'", TextView.class);
    // A click-only target, so the view is kept here and no activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_opencar, "method 'onClick'");
    ivOpencarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_carclear, "method 'onClick'");
    llCarclearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomProductActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the target is unbound even if a later step throws.
    this.target = null;

    target.toolbar = null;
    target.lvType = null;
    target.rvProduct = null;
    target.etKey = null;
    target.bgfQuantity = null;
    target.llCarwindow = null;
    target.lvCar = null;
    target.tvQuantity = null;
    target.tvTotalamount = null;

    // Removing the listeners drops the anonymous classes' hold on the activity once the views are
    // released.
    llCarwindowView.setOnClickListener(null);
    llCarwindowView = null;
    ivOpencarView.setOnClickListener(null);
    ivOpencarView = null;
    llCarclearView.setOnClickListener(null);
    llCarclearView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
