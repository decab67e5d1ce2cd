/*
 * Looks up four views by id in a source view and stores them on the activity's fields; the
 * one-argument constructor uses the window's decor view as that source, and unbind releases the
 * activity once, throwing if called again.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;

/**
 * Fills the toolbar and the three function grids of all_functions_activity; no listeners are
 * bound, so unbind only nulls the fields.
 */
public class AllFunctionsActivity_ViewBinding implements Unbinder {
  private AllFunctionsActivity target;

  public AllFunctionsActivity_ViewBinding(AllFunctionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllFunctionsActivity_ViewBinding(AllFunctionsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout change breaks binding here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.RvImportant = Utils.findRequiredViewAsType(source, R.id.RvImportant, "field 'RvImportant'", RecyclerView.class);
    target.RvHomePage = Utils.findRequiredViewAsType(source, R.id.RvHomePage, "field 'RvHomePage'", RecyclerView.class);
    target.RvOther = Utils.findRequiredViewAsType(source, R.id.RvOther, "field 'RvOther'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllFunctionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind fail the check above.
    this.target = null;

    target.toolbar = null;
    target.RvImportant = null;
    target.RvHomePage = null;
    target.RvOther = null;
  }
}
