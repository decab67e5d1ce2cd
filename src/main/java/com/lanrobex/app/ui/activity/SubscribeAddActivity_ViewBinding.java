/*
 * Looks up each of the reservation form's views in a root view and stores it in the matching
 * activity field. Nine of these views also get a debounced click listener that forwards the
 * clicked view to the activity's onViewClicked. Those nine are kept in this object's own fields as
 * well, because unbind must reach them even where no activity field holds them. The constructor
 * binds everything at once. unbind may then be called once, and it reverses both parts: it clears
 * the fields and detaches the listeners.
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

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.ui.widget.SwipeLinearLayout;
import com.nake.shell.R;

/**
 * Binds the reservation form's views and sends taps on its rows and buttons to onViewClicked.
 * unbind undoes it.
 */
public class SubscribeAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a second unbind is detected.
   */
  private SubscribeAddActivity target;
  /**
   * The nine clickable views, held so unbind can detach their listeners; llGoodView, llTimeView,
   * tvSaveView and llPaymentsView have no matching activity field.
   */
  private View editRounlayView;
  private View llGoodView;
  private View llStaffView;
  private View llTimeView;
  private View llServicetypeView;
  private View tvSaveView;
  private View ivDeletetimeView;
  private View llPaymentsView;
  private View delView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the activity's whole
   * view tree.
   */
  public SubscribeAddActivity_ViewBinding(SubscribeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeAddActivity_ViewBinding(final SubscribeAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the root, naming the field or method in
    // its message, so a layout missing any of these views fails here and not at first use.
    view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'onViewClicked'");
    // castView checks the found view against the field's type before storing it, so a view of the
    // wrong class fails at bind time.
    target.del = Utils.castView(view, R.id.del, "field 'del'", TextView.class);
    delView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before its re-enable
    // step runs on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on; it is the only thing the single handler gets for
        // telling the nine sources apart.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call and kept only in the activity's
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", RoundTextView.class);
    target.ctivMemHeader = Utils.findRequiredViewAsType(source, R.id.ctiv_mem_header, "field 'ctivMemHeader'", AvatarImageView.class);
    target.tvMemNameShort = Utils.findRequiredViewAsType(source, R.id.tv_mem_name_short, "field 'tvMemNameShort'", TextView.class);
    target.tvMemName = Utils.findRequiredViewAsType(source, R.id.tv_mem_name, "field 'tvMemName'", TextView.class);
    target.tvMemPhone = Utils.findRequiredViewAsType(source, R.id.tv_mem_phone, "field 'tvMemPhone'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.editLay = Utils.findRequiredViewAsType(source, R.id.edit_lay, "field 'editLay'", LinearLayout.class);
    target.tvGoodsnameTitle = Utils.findRequiredViewAsType(source, R.id.tv_goodsname_title, "field 'tvGoodsnameTitle'", TextView.class);
    target.tvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname, "field 'tvGoodsname'", TextView.class);
    target.tvStaffname = Utils.findRequiredViewAsType(source, R.id.tv_staffname, "field 'tvStaffname'", TextView.class);
    target.tvServicetype = Utils.findRequiredViewAsType(source, R.id.tv_servicetype, "field 'tvServicetype'", TextView.class);
    target.tvServicetime = Utils.findRequiredViewAsType(source, R.id.tv_servicetime, "field 'tvServicetime'", TextView.class);
    target.etUsercount = Utils.findRequiredViewAsType(source, R.id.et_usercount, "field 'etUsercount'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etUserphone = Utils.findRequiredViewAsType(source, R.id.et_userphone, "field 'etUserphone'", EditText.class);
    target.etUseraddress = Utils.findRequiredViewAsType(source, R.id.et_useraddress, "field 'etUseraddress'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.llUseraddress = Utils.findRequiredViewAsType(source, R.id.ll_useraddress, "field 'llUseraddress'", LinearLayout.class);
    // Same pattern as del: find the view, cast it into the activity's field, remember it for
    // unbind, and attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_servicetype, "field 'llServicetype' and method 'onViewClicked'");
    target.llServicetype = Utils.castView(view, R.id.ll_servicetype, "field 'llServicetype'", LinearLayout.class);
    llServicetypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_staff, "field 'llStaff' and method 'onViewClicked'");
    target.llStaff = Utils.castView(view, R.id.ll_staff, "field 'llStaff'", LinearLayout.class);
    llStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIdentify = Utils.findRequiredViewAsType(source, R.id.iv_identify, "field 'ivIdentify'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_deletetime, "field 'ivDeletetime' and method 'onViewClicked'");
    target.ivDeletetime = Utils.castView(view, R.id.iv_deletetime, "field 'ivDeletetime'", ImageView.class);
    ivDeletetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_rounlay, "field 'editRounlay' and method 'onViewClicked'");
    target.editRounlay = Utils.castView(view, R.id.edit_rounlay, "field 'editRounlay'", RoundLinearLayout.class);
    editRounlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeItem = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeItem'", SwipeLinearLayout.class);
    target.etAdvanceAmount = Utils.findRequiredViewAsType(source, R.id.et_advance_amount, "field 'etAdvanceAmount'", EditText.class);
    target.tvAdvancepayment = Utils.findRequiredViewAsType(source, R.id.tv_advancepayment, "field 'tvAdvancepayment'", TextView.class);
    target.llYFK = Utils.findRequiredViewAsType(source, R.id.ll_yfk, "field 'llYFK'", LinearLayout.class);
    // Bound as a plain View, so a view of any class at v_password passes the type check.
    target.vPassword = Utils.findRequiredViewAsType(source, R.id.v_password, "field 'vPassword'", View.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // Bound only for its click: no activity field receives ll_good, so llGoodView is the only
    // reference this class keeps for unbind.
    view = Utils.findRequiredView(source, R.id.ll_good, "method 'onViewClicked'");
    llGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_time, tv_save and ll_payments below follow the same click-only pattern as ll_good.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payments, "method 'onViewClicked'");
    llPaymentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the rest of the method still
    // has the activity after this object lets go of it.
    SubscribeAddActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so reading them
    // after unbind gives null.
    target.del = null;
    target.toolbar = null;
    target.text = null;
    target.ctivMemHeader = null;
    target.tvMemNameShort = null;
    target.tvMemName = null;
    target.tvMemPhone = null;
    target.tvCardNumber = null;
    target.tvPoint = null;
    target.tvMoney = null;
    target.tvTimes = null;
    target.editLay = null;
    target.tvGoodsnameTitle = null;
    target.tvGoodsname = null;
    target.tvStaffname = null;
    target.tvServicetype = null;
    target.tvServicetime = null;
    target.etUsercount = null;
    target.etUsername = null;
    target.etUserphone = null;
    target.etUseraddress = null;
    target.etRemark = null;
    target.llUseraddress = null;
    target.llServicetype = null;
    target.llStaff = null;
    target.ivIdentify = null;
    target.ivDeletetime = null;
    target.editRounlay = null;
    target.swipeItem = null;
    target.etAdvanceAmount = null;
    target.tvAdvancepayment = null;
    target.llYFK = null;
    target.vPassword = null;
    target.etPassword = null;
    target.llPassword = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the activity through the captured target; all nine references are non-null here because the
    // constructor set them.
    editRounlayView.setOnClickListener(null);
    editRounlayView = null;
    llGoodView.setOnClickListener(null);
    llGoodView = null;
    llStaffView.setOnClickListener(null);
    llStaffView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llServicetypeView.setOnClickListener(null);
    llServicetypeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivDeletetimeView.setOnClickListener(null);
    ivDeletetimeView = null;
    llPaymentsView.setOnClickListener(null);
    llPaymentsView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
