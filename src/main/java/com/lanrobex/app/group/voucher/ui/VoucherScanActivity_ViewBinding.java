/*
 * Fills VoucherScanActivity's toolbar and scanner fields from a root view, which is the decor view
 * by default. Each lookup checks that the view exists and has the expected type. unbind clears
 * both fields once.
 */
package com.lanrobex.app.group.voucher.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrobex.app.ui.view.MZBarView;
import com.nake.shell.R;

public class VoucherScanActivity_ViewBinding implements Unbinder {
  private VoucherScanActivity target;

  @UiThread
  public VoucherScanActivity_ViewBinding(VoucherScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherScanActivity_ViewBinding(VoucherScanActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", MZBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherScanActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // Once this is null, VoucherScanActivity.stopCamera skips the scanner call because of its null
    // check.
    target.mZBarView = null;
  }
}
