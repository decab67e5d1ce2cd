/*
 * Fills CommodityManageActivity's view fields from the given root and wires the classify button to
 * onViewClicked. The button's view is also kept here, so unbind can detach its click listener as
 * well as null the fields.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the goods list screen's views and sends taps on 分类管理 to onViewClicked. unbind undoes it.
 */
public class CommodityManageActivity_ViewBinding implements Unbinder {
  private CommodityManageActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View rtvClassifyManageView;

  public CommodityManageActivity_ViewBinding(CommodityManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommodityManageActivity_ViewBinding(final CommodityManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
    // Found as a plain View first, so the same view serves both as the field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.rtv_classify_manage, "field 'rtvClassifyManage' and method 'onViewClicked'");
    target.rtvClassifyManage = Utils.castView(view, R.id.rtv_classify_manage, "field 'rtvClassifyManage'", RoundTextView.class);
    rtvClassifyManageView = view;
    // ButterKnife's DebouncingOnClickListener skips repeat clicks that arrive in quick succession
    // before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editSearch'", EditText.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tvTotalCost'", TextView.class);
    target.tvTotalInventory = Utils.findRequiredViewAsType(source, R.id.tv_total_inventory, "field 'tvTotalInventory'", TextView.class);
  }

  @Override
  public void unbind() {
    CommodityManageActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.rtvClassifyManage = null;
    target.refreshLayout = null;
    target.editSearch = null;
    target.tvTotalCost = null;
    target.tvTotalInventory = null;

    // Detaches the listener, since its captured target would otherwise keep the activity reachable
    // from the view.
    rtvClassifyManageView.setOnClickListener(null);
    rtvClassifyManageView = null;
  }
}
