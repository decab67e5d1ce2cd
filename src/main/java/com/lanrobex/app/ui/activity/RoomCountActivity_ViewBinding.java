/*
 * Fills the activity's three view fields by id, looking them up in either the window's decor view
 * or a given root. unbind nulls the fields and throws if it is called a second time.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;

public class RoomCountActivity_ViewBinding implements Unbinder {
  private RoomCountActivity target;

  public RoomCountActivity_ViewBinding(RoomCountActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RoomCountActivity_ViewBinding(RoomCountActivity target, View source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType, with the field name as its description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", ListView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomCountActivity target = this.target;
    // The target is nulled below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvProduct = null;
    target.tvSure = null;
  }
}
