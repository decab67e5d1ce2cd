/*
 * Binds the level-change screen's toolbar, list, refresh layout and confirm button from a root
 * view into the activity's fields, and sends debounced confirm taps to onViewClicked. The confirm
 * view is kept privately so that unbind can remove its listener. unbind nulls the activity's
 * fields and throws IllegalStateException when called a second time.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ModifyMembershipLevelActivity_ViewBinding implements Unbinder {
  private ModifyMembershipLevelActivity target;

  /**
   * Kept only so that unbind can detach the confirm listener.
   */
  private View rtvConfirmView;

  public ModifyMembershipLevelActivity_ViewBinding(ModifyMembershipLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyMembershipLevelActivity_ViewBinding(final ModifyMembershipLevelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the root view or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RoundTextView.class);
    rtvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before clearing anything makes a second unbind fail immediately.
    ModifyMembershipLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rtvConfirm = null;

    rtvConfirmView.setOnClickListener(null);
    rtvConfirmView = null;
  }
}
