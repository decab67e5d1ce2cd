/*
 * Connects CouponVoucherSuccessActivity to its views. The constructor finds the toolbar and the
 * inspection button under a root view and stores the toolbar in the activity's field. It routes
 * button clicks to onViewClicked through a debouncing listener. unbind reverses this once and
 * clears every reference it set.
 */
package com.lanrobex.app.group.voucher.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nake.shell.R;

public class CouponVoucherSuccessActivity_ViewBinding implements Unbinder {
  private CouponVoucherSuccessActivity target;

  private View btnInspection;

  @UiThread
  public CouponVoucherSuccessActivity_ViewBinding(CouponVoucherSuccessActivity target) {
    // With no root view given, the window's decor view is searched, so any id in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponVoucherSuccessActivity_ViewBinding(final CouponVoucherSuccessActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_inspection, "method 'onViewClicked'");
    btnInspection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponVoucherSuccessActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listener drops the anonymous class, which still holds the final target it
    // captured.
    btnInspection.setOnClickListener(null);
    btnInspection = null;
  }
}
