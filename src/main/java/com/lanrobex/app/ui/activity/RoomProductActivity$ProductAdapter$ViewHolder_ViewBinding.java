/*
 * Binds the ten views of a product row's holder from its item view and later clears them. The
 * constructor looks up each view by id under the given source view and casts it to the field's
 * type. unbind() detaches the holder first and then nulls the same ten fields.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;

public class RoomProductActivity$ProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomProductActivity.ProductAdapter.ViewHolder target;

  public RoomProductActivity$ProductAdapter$ViewHolder_ViewBinding(RoomProductActivity.ProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the row layout must carry all ten ids.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
    target.good_img = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'good_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.shop_del = Utils.findRequiredViewAsType(source, R.id.shop_del, "field 'shop_del'", ImageView.class);
    target.shop_size = Utils.findRequiredViewAsType(source, R.id.shop_size, "field 'shop_size'", TextView.class);
    target.shop_add = Utils.findRequiredViewAsType(source, R.id.shop_add, "field 'shop_add'", ImageView.class);
    target.fl_specs = Utils.findRequiredViewAsType(source, R.id.fl_specs, "field 'fl_specs'", FrameLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomProductActivity.ProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call reaches the throw above
    // instead of running again.
    this.target = null;

    target.ll_main = null;
    target.good_img = null;
    target.tv_name = null;
    target.tv_one = null;
    target.tv_two = null;
    target.shop_del = null;
    target.shop_size = null;
    target.shop_add = null;
    target.fl_specs = null;
    target.tv_count = null;
  }
}
