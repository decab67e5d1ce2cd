/*
 * Connects a ConsumptionScreeningActivity to its inflated views. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that all forward to the activity's single onViewClicked handler. The six clickable views are
 * also kept here so unbind can later detach their listeners. unbind reverses the constructor by
 * clearing the activity's fields and listeners, and it may run only once per binding.
 */
package com.lanrobex.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nake.shell.R;
import com.suke.widget.SwitchButton;

public class ConsumptionScreeningActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private ConsumptionScreeningActivity target;

  /**
   * Each ...ClickView field keeps a view that received a listener, because unbind must detach
   * those listeners even for views such as rl_gender that have no field on the activity.
   */
  private View startEditClickView;

  private View endEditClickView;

  private View rlShopClickView;

  private View rlGenderClickView;

  private View rlOperatorClickView;

  private View rtvConfirmClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's current window content.
   */
  @UiThread
  public ConsumptionScreeningActivity_ViewBinding(ConsumptionScreeningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionScreeningActivity_ViewBinding(final ConsumptionScreeningActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the quoted field or method, so a layout change fails here rather than later
    // with a null field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.start_edit, "field 'startEdit' and method 'onViewClicked'");
    target.startEdit = Utils.castView(view, R.id.start_edit, "field 'startEdit'", TextView.class);
    startEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener hands the clicked view to the same onViewClicked, which must tell the six
        // sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_edit, "field 'endEdit' and method 'onViewClicked'");
    target.endEdit = Utils.castView(view, R.id.end_edit, "field 'endEdit'", TextView.class);
    endEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names and ids differ here: tvUser takes the view with id operator, and tvShop the one
    // with id shop.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.operator, "field 'tvUser'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'tvShop'", TextView.class);
    target.ll_vipinfo = Utils.findRequiredViewAsType(source, R.id.ll_vipinfo, "field 'll_vipinfo'", LinearLayout.class);
    target.ll_order_number = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'll_order_number'", LinearLayout.class);
    target.ll_bottmon = Utils.findRequiredViewAsType(source, R.id.ll_bottmon, "field 'll_bottmon'", LinearLayout.class);
    target.etCardcode = Utils.findRequiredViewAsType(source, R.id.et_cardcode, "field 'etCardcode'", EditText.class);
    target.etBillcode = Utils.findRequiredViewAsType(source, R.id.et_billcode, "field 'etBillcode'", EditText.class);
    target.sbRevokeState = Utils.findRequiredViewAsType(source, R.id.sb_revoke_state, "field 'sbRevokeState'", SwitchButton.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'onViewClicked'");
    target.rlShop = Utils.castView(view, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    rlShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    // rl_gender, rl_operator and rtv_confirm are click targets only; no activity field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onViewClicked'");
    rlGenderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_operator, "method 'onViewClicked'");
    rlOperatorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onViewClicked'");
    rtvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else means a repeat call finds null and throws instead
    // of clearing twice.
    ConsumptionScreeningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gender = null;
    target.startEdit = null;
    target.endEdit = null;
    target.tvUser = null;
    target.tvShop = null;
    target.ll_vipinfo = null;
    target.ll_order_number = null;
    target.ll_bottmon = null;
    target.etCardcode = null;
    target.etBillcode = null;
    target.sbRevokeState = null;
    target.etRemark = null;
    target.rlShop = null;
    target.rlRemark = null;

    // The anonymous listeners captured the constructor's target parameter, so nulling this.target
    // alone leaves the activity reachable from each view; removing the listeners breaks that link.
    startEditClickView.setOnClickListener(null);
    startEditClickView = null;
    endEditClickView.setOnClickListener(null);
    endEditClickView = null;
    rlShopClickView.setOnClickListener(null);
    rlShopClickView = null;
    rlGenderClickView.setOnClickListener(null);
    rlGenderClickView = null;
    rlOperatorClickView.setOnClickListener(null);
    rlOperatorClickView = null;
    rtvConfirmClickView.setOnClickListener(null);
    rtvConfirmClickView = null;
  }
}
