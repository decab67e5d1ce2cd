/*
 * Binds the six views of YFKrebackDialog. The constructor looks each one up by ID in a source view
 * and assigns it to the dialog's matching field, and unbind sets those fields back to null.
 * Binding has to run after the dialog's content view is set, or the IDs cannot be found.
 */
package com.lanrobex.app.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrobex.app.ui.view.WrapListView;
import com.nake.shell.R;

public class YFKrebackDialog_ViewBinding implements Unbinder {
  private YFKrebackDialog target;

  public YFKrebackDialog_ViewBinding(YFKrebackDialog target) {
    // The window's decor view is the root that holds the layout set through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public YFKrebackDialog_ViewBinding(YFKrebackDialog target, View source) {
    this.target = target;

    // Each lookup fails when the ID is missing or has the wrong type, and the quoted field name
    // goes into that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotalmark = Utils.findRequiredViewAsType(source, R.id.tv_totalmark, "field 'tvTotalmark'", TextView.class);
    target.tvTotalamount = Utils.findRequiredViewAsType(source, R.id.tv_totalamount, "field 'tvTotalamount'", TextView.class);
    target.wlvPayments = Utils.findRequiredViewAsType(source, R.id.wlv_payments, "field 'wlvPayments'", WrapListView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    YFKrebackDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotalmark = null;
    target.tvTotalamount = null;
    target.wlvPayments = null;
    target.tvCancle = null;
    target.tvSubmit = null;
  }
}
