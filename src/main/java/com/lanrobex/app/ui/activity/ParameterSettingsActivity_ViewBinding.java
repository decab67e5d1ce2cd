/*
 * Connects ParameterSettingsActivity's view fields to the views in its layout and sends taps on
 * the two precision rows to its onViewClicked. Construction looks up each id under a root view, by
 * default the window's decor view, and stores the cast view in the activity. unbind nulls those
 * fields and detaches the two click listeners, and it may run only once.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

public class ParameterSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private ParameterSettingsActivity target;

  /**
   * The two clickable rows are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View billingamountdecimalRayView;

  private View consumptioncreditdecimalRayView;

  public ParameterSettingsActivity_ViewBinding(ParameterSettingsActivity target) {
    // With no explicit root, views are searched in the whole window, so the content view must
    // already be set; onCreate binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ParameterSettingsActivity_ViewBinding(final ParameterSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw with the quoted field name,
    // so the layout and these fields must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSettlementDecimalDigits = Utils.findRequiredViewAsType(source, R.id.tv_settlement_decimal_digits, "field 'tvSettlementDecimalDigits'", TextView.class);
    target.genderqj = Utils.findRequiredViewAsType(source, R.id.genderqj, "field 'genderqj'", ImageView.class);
    target.tvConsumePointDecimalDigits = Utils.findRequiredViewAsType(source, R.id.tv_consume_point_decimal_digits, "field 'tvConsumePointDecimalDigits'", TextView.class);
    target.xsqj = Utils.findRequiredViewAsType(source, R.id.xsqj, "field 'xsqj'", ImageView.class);
    target.etPointConversionCashPercent = Utils.findRequiredViewAsType(source, R.id.et_point_conversion_cash_percent, "field 'etPointConversionCashPercent'", EditText.class);
    target.etBlanceConversionCashPercent = Utils.findRequiredViewAsType(source, R.id.et_blance_conversion_cash_percent, "field 'etBlanceConversionCashPercent'", EditText.class);
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
    target.sbManualModifyGoodPrice = Utils.findRequiredViewAsType(source, R.id.sb_manual_modify_good_price, "field 'sbManualModifyGoodPrice'", SwitchButton.class);
    target.sbManualModifyOrderTotal = Utils.findRequiredViewAsType(source, R.id.sb_manual_modify_order_total, "field 'sbManualModifyOrderTotal'", SwitchButton.class);
    target.sbUserPointBlancePwd = Utils.findRequiredViewAsType(source, R.id.sb_user_point_blance_pwd, "field 'sbUserPointBlancePwd'", SwitchButton.class);
    target.sbMemberDataShare = Utils.findRequiredViewAsType(source, R.id.sb_member_data_share, "field 'sbMemberDataShare'", SwitchButton.class);
    target.sbGoodInfoShare = Utils.findRequiredViewAsType(source, R.id.sb_good_info_share, "field 'sbGoodInfoShare'", SwitchButton.class);
    target.rtvSave = Utils.findRequiredViewAsType(source, R.id.rtv_save, "field 'rtvSave'", RoundTextView.class);
    // The row is looked up once, stored in the activity cast to RoundRelativeLayout, and also kept
    // in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.billingamountdecimal_ray, "field 'billingamountdecimalRay' and method 'onViewClicked'");
    target.billingamountdecimalRay = Utils.castView(view, R.id.billingamountdecimal_ray, "field 'billingamountdecimalRay'", RoundRelativeLayout.class);
    billingamountdecimalRayView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumptioncreditdecimal_ray, "field 'consumptioncreditdecimalRay' and method 'onViewClicked'");
    target.consumptioncreditdecimalRay = Utils.castView(view, R.id.consumptioncreditdecimal_ray, "field 'consumptioncreditdecimalRay'", RoundRelativeLayout.class);
    consumptioncreditdecimalRayView = view;
    // Same handling as the money row: both rows call the one onViewClicked, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ParameterSettingsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity.
    this.target = null;

    target.toolbar = null;
    target.tvSettlementDecimalDigits = null;
    target.genderqj = null;
    target.tvConsumePointDecimalDigits = null;
    target.xsqj = null;
    target.etPointConversionCashPercent = null;
    target.etBlanceConversionCashPercent = null;
    target.lay = null;
    target.sbManualModifyGoodPrice = null;
    target.sbManualModifyOrderTotal = null;
    target.sbUserPointBlancePwd = null;
    target.sbMemberDataShare = null;
    target.sbGoodInfoShare = null;
    target.rtvSave = null;
    target.billingamountdecimalRay = null;
    target.consumptioncreditdecimalRay = null;
    target.refreshLayout = null;

    // Listeners are removed through the stored row views, which are still held here even though
    // the activity's fields were already set to null.
    billingamountdecimalRayView.setOnClickListener(null);
    billingamountdecimalRayView = null;
    consumptioncreditdecimalRayView.setOnClickListener(null);
    consumptioncreditdecimalRayView = null;
  }
}
