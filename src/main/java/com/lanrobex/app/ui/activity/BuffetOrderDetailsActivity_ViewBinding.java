/*
 * Fills BuffetOrderDetailsActivity's view fields from the order details layout and clears them
 * again. Each field is looked up by its id under the given root with ButterKnife's
 * Utils.findRequiredViewAsType, which fails at once if a required view is missing or has another
 * type. unbind then nulls the same fields and drops the target, so a second unbind throws.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrobex.app.ui.view.WrapListView;
import com.nake.shell.R;
import com.thinkcool.circletextimageview.CircleTextImageView;

/**
 * Connects the activity's annotated fields to views in act_bufferdetails. unbind undoes it.
 */
public class BuffetOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private BuffetOrderDetailsActivity target;

  /**
   * Uses the window's decor view as the root. The layout must already be set on the activity
   * before this is constructed, or the lookups below fail.
   */
  public BuffetOrderDetailsActivity_ViewBinding(BuffetOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every field is required, so a layout lacking one of these ids
   * throws here rather than leaving a null field.
   */
  public BuffetOrderDetailsActivity_ViewBinding(BuffetOrderDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleTextImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardnum = Utils.findRequiredViewAsType(source, R.id.tv_cardnum, "field 'tvCardnum'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDilltype = Utils.findRequiredViewAsType(source, R.id.tv_dilltype, "field 'tvDilltype'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    target.tvOrdertype = Utils.findRequiredViewAsType(source, R.id.tv_ordertype, "field 'tvOrdertype'", TextView.class);
    target.tvTotalamount = Utils.findRequiredViewAsType(source, R.id.tv_totalamount, "field 'tvTotalamount'", TextView.class);
    target.tvActinfo = Utils.findRequiredViewAsType(source, R.id.tv_actinfo, "field 'tvActinfo'", TextView.class);
    // wlvYHList, and later wlvList, wlvListother and wlvListreturn, are bound as WrapListView, not
    // as a plain ListView, so the layout must declare them with that type.
    target.wlvYHList = Utils.findRequiredViewAsType(source, R.id.wlv_yh_list, "field 'wlvYHList'", WrapListView.class);
    target.tvPayinfo = Utils.findRequiredViewAsType(source, R.id.tv_payinfo, "field 'tvPayinfo'", TextView.class);
    target.wlvList = Utils.findRequiredViewAsType(source, R.id.wlv_list, "field 'wlvList'", WrapListView.class);
    target.wlvListother = Utils.findRequiredViewAsType(source, R.id.wlv_listother, "field 'wlvListother'", WrapListView.class);
    target.tvMastername = Utils.findRequiredViewAsType(source, R.id.tv_mastername, "field 'tvMastername'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llCD = Utils.findRequiredViewAsType(source, R.id.ll_cd, "field 'llCD'", LinearLayout.class);
    target.tvCdr = Utils.findRequiredViewAsType(source, R.id.tv_cdr, "field 'tvCdr'", TextView.class);
    target.tvCdtime = Utils.findRequiredViewAsType(source, R.id.tv_cdtime, "field 'tvCdtime'", TextView.class);
    target.tvCdremark = Utils.findRequiredViewAsType(source, R.id.tv_cdremark, "field 'tvCdremark'", TextView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    // The field name differs from the id here: tvAllprint is bound to R.id.tv_print.
    target.tvAllprint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvAllprint'", TextView.class);
    target.tvRevoke = Utils.findRequiredViewAsType(source, R.id.tv_revoke, "field 'tvRevoke'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.flReturndish = Utils.findRequiredViewAsType(source, R.id.fl_returndish, "field 'flReturndish'", FrameLayout.class);
    target.etReturnnum = Utils.findRequiredViewAsType(source, R.id.et_returnnum, "field 'etReturnnum'", EditText.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.tvCodemark = Utils.findRequiredViewAsType(source, R.id.tv_codemark, "field 'tvCodemark'", TextView.class);
    target.tvConsumemoney = Utils.findRequiredViewAsType(source, R.id.tv_consumemoney, "field 'tvConsumemoney'", TextView.class);
    target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    target.wlvListreturn = Utils.findRequiredViewAsType(source, R.id.wlv_listreturn, "field 'wlvListreturn'", WrapListView.class);
  }

  /**
   * Reads the target into a local first, so the fields can still be cleared after this.target is
   * set to null.
   */
  @Override
  public void unbind() {
    BuffetOrderDetailsActivity target = this.target;
    // A second call finds target null and throws IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views. None of these fields may be
    // used after this.
    target.toolbar = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvCardnum = null;
    target.tvPhone = null;
    target.tvDilltype = null;
    target.tvTime = null;
    target.tvOrdernum = null;
    target.tvOrdertype = null;
    target.tvTotalamount = null;
    target.tvActinfo = null;
    target.wlvYHList = null;
    target.tvPayinfo = null;
    target.wlvList = null;
    target.wlvListother = null;
    target.tvMastername = null;
    target.tvRemark = null;
    target.llCD = null;
    target.tvCdr = null;
    target.tvCdtime = null;
    target.tvCdremark = null;
    target.llControl = null;
    target.tvAllprint = null;
    target.tvRevoke = null;
    target.tvReceive = null;
    target.flReturndish = null;
    target.etReturnnum = null;
    target.llOther = null;
    target.tvCodemark = null;
    target.tvConsumemoney = null;
    target.llReturn = null;
    target.wlvListreturn = null;
  }
}
