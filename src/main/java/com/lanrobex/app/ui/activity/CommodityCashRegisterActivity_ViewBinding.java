/*
 * Binds the cash-register activity's views to its fields from one root view, sends clicks on four
 * of them to the activity's onViewClicked, and undoes all of this in unbind. The constructor
 * resolves each id with ButterKnife's Utils helpers, which throw when a view is missing or has the
 * wrong type, so the layout must contain every id used here. The four clickable views are also
 * kept in private fields, because unbind nulls the activity's own fields first and still needs
 * these views to remove their listeners. Each binding can be unbound once; a second unbind call
 * throws.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanrobex.app.ui.widget.SwipeLinearLayout;
import com.nake.shell.R;

public class CommodityCashRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CommodityCashRegisterActivity target;

  /**
   * Kept only so unbind can detach the click listener after target.rayBottm has been nulled; the
   * other three view fields below serve the same purpose.
   */
  private View rayBottmView;

  private View billpleaseBtnView;

  private View pendingOrderView;

  private View activityNameView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs, or the required lookups throw.
   */
  public CommodityCashRegisterActivity_ViewBinding(CommodityCashRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommodityCashRegisterActivity_ViewBinding(final CommodityCashRegisterActivity target,
      View source) {
    this.target = target;

    // Reused for the four clickable views, each looked up once as a plain View so the same
    // instance is cast into the field, stored here, and given the listener.
    View view;
    // The quoted description is only used in the exception message when the id is missing or the
    // view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpaegr, "field 'mViewPager'", ViewPager.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.editLay = Utils.findRequiredViewAsType(source, R.id.edit_lay, "field 'editLay'", LinearLayout.class);
    target.editRounlay = Utils.findRequiredViewAsType(source, R.id.edit_rounlay, "field 'editRounlay'", RoundLinearLayout.class);
    target.ctivMemHeader = Utils.findRequiredViewAsType(source, R.id.ctiv_mem_header, "field 'ctivMemHeader'", AvatarImageView.class);
    target.tvMemNameShort = Utils.findRequiredViewAsType(source, R.id.tv_mem_name_short, "field 'tvMemNameShort'", TextView.class);
    target.ivIdentify = Utils.findRequiredViewAsType(source, R.id.iv_identify, "field 'ivIdentify'", ImageView.class);
    target.tvMemName = Utils.findRequiredViewAsType(source, R.id.tv_mem_name, "field 'tvMemName'", TextView.class);
    target.tvMemPhone = Utils.findRequiredViewAsType(source, R.id.tv_mem_phone, "field 'tvMemPhone'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", RoundTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.swipeItem = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeItem'", SwipeLinearLayout.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.shopRedcar = Utils.findRequiredViewAsType(source, R.id.shop_redcar, "field 'shopRedcar'", RoundTextView.class);
    target.ray = Utils.findRequiredViewAsType(source, R.id.ray, "field 'ray'", RelativeLayout.class);
    target.dw = Utils.findRequiredViewAsType(source, R.id.dw, "field 'dw'", TextView.class);
    target.carMoney = Utils.findRequiredViewAsType(source, R.id.car_money, "field 'carMoney'", TextView.class);
    // Looked up with findRequiredView and then castView, rather than findRequiredViewAsType,
    // because the untyped View is also needed for the listener and for rayBottmView.
    view = Utils.findRequiredView(source, R.id.ray_bottm, "field 'rayBottm' and method 'onViewClicked'");
    target.rayBottm = Utils.castView(view, R.id.ray_bottm, "field 'rayBottm'", RelativeLayout.class);
    rayBottmView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // still being handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, so the activity's onViewClicked must
        // branch on the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.billplease_btn, "field 'billplease_btn' and method 'onViewClicked'");
    target.billplease_btn = Utils.castView(view, R.id.billplease_btn, "field 'billplease_btn'", RoundTextView.class);
    billpleaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pending_order, "field 'pending_order' and method 'onViewClicked'");
    target.pending_order = Utils.castView(view, R.id.pending_order, "field 'pending_order'", RoundTextView.class);
    pendingOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetPoint = Utils.findRequiredViewAsType(source, R.id.tv_get_point, "field 'tvGetPoint'", TextView.class);
    target.tvCountinggoods = Utils.findRequiredViewAsType(source, R.id.tv_countinggoods, "field 'tvCountinggoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_name, "field 'activityName' and method 'onViewClicked'");
    target.activityName = Utils.castView(view, R.id.activity_name, "field 'activityName'", TextView.class);
    activityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.useImge = Utils.findRequiredViewAsType(source, R.id.use_imge, "field 'useImge'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommodityCashRegisterActivity target = this.target;
    // Reading the field into a local and clearing it before any other work makes a second unbind
    // fail at once instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.slidingTabLayout = null;
    target.mViewPager = null;
    target.edit = null;
    target.editLay = null;
    target.editRounlay = null;
    target.ctivMemHeader = null;
    target.tvMemNameShort = null;
    target.ivIdentify = null;
    target.tvMemName = null;
    target.tvMemPhone = null;
    target.tvMoney = null;
    target.text = null;
    target.tvCardNumber = null;
    target.tvTimes = null;
    target.tvPoint = null;
    target.del = null;
    target.swipeItem = null;
    target.bottomSheetLayout = null;
    target.shopRedcar = null;
    target.ray = null;
    target.dw = null;
    target.carMoney = null;
    target.rayBottm = null;
    target.billplease_btn = null;
    target.pending_order = null;
    target.tvGetPoint = null;
    target.tvCountinggoods = null;
    target.activityName = null;
    target.useImge = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // could otherwise keep it reachable after unbinding.
    rayBottmView.setOnClickListener(null);
    rayBottmView = null;
    billpleaseBtnView.setOnClickListener(null);
    billpleaseBtnView = null;
    pendingOrderView.setOnClickListener(null);
    pendingOrderView = null;
    activityNameView.setOnClickListener(null);
    activityNameView = null;
  }
}
