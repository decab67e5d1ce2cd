/*
 * Looks up each view by id in a source view, casts it to the type of the matching PaymentActivity
 * field, and assigns it. It also attaches one debounced click listener to each of eight clickable
 * views, and every listener forwards to onViewClicked. Those eight views are also kept in this
 * binding's own fields so that unbind can detach their listeners. Three of them
 * (IvPreferentialAmountRight, IvStaffRight, BtnPayCollection) have no activity field and are
 * reachable only through this binding. unbind nulls every assigned activity field and then removes
 * the listeners; a second call throws.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;
import com.lanrobex.app.ui.view.BgFrameLayout;
import com.nake.shell.R;
import com.suke.widget.SwitchButton;

/**
 * Connects PaymentActivity's annotated fields and its click handler onViewClicked to the views of
 * activity_payment. unbind undoes it.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private PaymentActivity target;
  /**
   * This field and the seven below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View ivEditView;
  private View tvPreferentialAmountView;
  private View ivPreferentialAmountRightView;
  private View tvStaffView;
  private View ivStaffRightView;
  private View sTicketPrintingView;
  private View btnUnionView;
  private View btnPayCollectionView;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written and the first failure throws, so fields assigned and
   * listeners attached before it stay in place; target is final because the anonymous listeners
   * capture it.
   */
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped once so the same instance can be cast
    // into the field, stored for unbind, and given the listener.
    View view;
    // Every binding is required. A missing id or a wrong view type throws here, naming the field
    // in the message.
    target.ctivMemHeader = Utils.findRequiredViewAsType(source, R.id.ctiv_mem_header, "field 'ctivMemHeader'", AvatarImageView.class);
    target.TvMemberName = Utils.findRequiredViewAsType(source, R.id.TvMemberName, "field 'TvMemberName'", TextView.class);
    target.tvMemNameShort = Utils.findRequiredViewAsType(source, R.id.tv_mem_name_short, "field 'tvMemNameShort'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.TvIdCard = Utils.findRequiredViewAsType(source, R.id.TvIdCard, "field 'TvIdCard'", TextView.class);
    // The lookup message names both the field and the method, while the cast below names only the
    // field, so a type mismatch is reported against the field.
    view = Utils.findRequiredView(source, R.id.BtnUnion, "field 'BtnUnion' and method 'onViewClicked'");
    target.BtnUnion = Utils.castView(view, R.id.BtnUnion, "field 'BtnUnion'", Button.class);
    btnUnionView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main loop
    // has re-enabled clicks after the previous one, across all such listeners, and otherwise calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view, so onViewClicked can tell the eight sources apart by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.IvEdit, "field 'IvEdit' and method 'onViewClicked'");
    target.IvEdit = Utils.castView(view, R.id.IvEdit, "field 'IvEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.TvAmountDue = Utils.findRequiredViewAsType(source, R.id.TvAmountDue, "field 'TvAmountDue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TvPreferentialAmount, "field 'TvPreferentialAmount' and method 'onViewClicked'");
    target.TvPreferentialAmount = Utils.castView(view, R.id.TvPreferentialAmount, "field 'TvPreferentialAmount'", TextView.class);
    tvPreferentialAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.RvPayOne = Utils.findRequiredViewAsType(source, R.id.RvPayOne, "field 'RvPayOne'", RecyclerView.class);
    target.RvPayUnion = Utils.findRequiredViewAsType(source, R.id.RvPayUnion, "field 'RvPayUnion'", RecyclerView.class);
    target.llFirstPay = Utils.findRequiredViewAsType(source, R.id.ll_FirstPay, "field 'llFirstPay'", LinearLayout.class);
    target.llSecondPay = Utils.findRequiredViewAsType(source, R.id.ll_SecondPay, "field 'llSecondPay'", LinearLayout.class);
    target.TvFirstPay = Utils.findRequiredViewAsType(source, R.id.TvFirstPay, "field 'TvFirstPay'", TextView.class);
    target.TvFirstShow = Utils.findRequiredViewAsType(source, R.id.TvFirstShow, "field 'TvFirstShow'", TextView.class);
    target.TvSecondShow = Utils.findRequiredViewAsType(source, R.id.TvSecondShow, "field 'TvSecondShow'", TextView.class);
    // Bound as a plain View, so any view type with this id passes the cast.
    target.vPayoneunable = Utils.findRequiredViewAsType(source, R.id.v_payoneunable, "field 'vPayoneunable'", View.class);
    target.EtFirstPay = Utils.findRequiredViewAsType(source, R.id.EtFirstPay, "field 'EtFirstPay'", EditText.class);
    target.EtSecondPay = Utils.findRequiredViewAsType(source, R.id.EtSecondPay, "field 'EtSecondPay'", EditText.class);
    target.vPayunionunable = Utils.findRequiredViewAsType(source, R.id.v_payunionunable, "field 'vPayunionunable'", View.class);
    target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", View.class);
    target.TvDiscount = Utils.findRequiredViewAsType(source, R.id.TvDiscount, "field 'TvDiscount'", TextView.class);
    target.TvCollection = Utils.findRequiredViewAsType(source, R.id.TvCollection, "field 'TvCollection'", TextView.class);
    target.TvSecondPay = Utils.findRequiredViewAsType(source, R.id.TvSecondPay, "field 'TvSecondPay'", TextView.class);
    target.EtPayPassword = Utils.findRequiredViewAsType(source, R.id.EtPayPassword, "field 'EtPayPassword'", EditText.class);
    target.RlPassword = Utils.findRequiredViewAsType(source, R.id.RlPassword, "field 'RlPassword'", RelativeLayout.class);
    target.LlVipMessage = Utils.findRequiredViewAsType(source, R.id.LlVipMessage, "field 'LlVipMessage'", LinearLayout.class);
    target.tvSubscribeMoney = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_money, "field 'tvSubscribeMoney'", TextView.class);
    target.tvSubscribeMoneyExtend = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_money_extend, "field 'tvSubscribeMoneyExtend'", TextView.class);
    target.llSubscribeMoney = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_money, "field 'llSubscribeMoney'", LinearLayout.class);
    target.flFlowerstage = Utils.findRequiredViewAsType(source, R.id.fl_flowerstage, "field 'flFlowerstage'", FrameLayout.class);
    // Must be the androidx appcompat Toolbar; a platform Toolbar with this id fails the cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    // BgFrameLayout is this app's own view class, so the layout must use it for this id and the
    // four bgf ids below.
    target.bgfCardtypemark = Utils.findRequiredViewAsType(source, R.id.bgf_cardtypemark, "field 'bgfCardtypemark'", BgFrameLayout.class);
    target.bgfWait = Utils.findRequiredViewAsType(source, R.id.bgf_wait, "field 'bgfWait'", BgFrameLayout.class);
    target.bgfDialog = Utils.findRequiredViewAsType(source, R.id.bgf_dialog, "field 'bgfDialog'", BgFrameLayout.class);
    // The id and field names differ here (bgf_hbfq1 to bgfHbfqFirst, likewise tv_hbfq1/2 below),
    // so searching by id name alone will not find the field.
    target.bgfHbfqFirst = Utils.findRequiredViewAsType(source, R.id.bgf_hbfq1, "field 'bgfHbfqFirst'", BgFrameLayout.class);
    target.bgfHbfqSecond = Utils.findRequiredViewAsType(source, R.id.bgf_hbfq2, "field 'bgfHbfqSecond'", BgFrameLayout.class);
    target.tvHbfqFirst = Utils.findRequiredViewAsType(source, R.id.tv_hbfq1, "field 'tvHbfqFirst'", TextView.class);
    target.tvHbfqSecond = Utils.findRequiredViewAsType(source, R.id.tv_hbfq2, "field 'tvHbfqSecond'", TextView.class);
    target.llPayunion = Utils.findRequiredViewAsType(source, R.id.ll_payunion, "field 'llPayunion'", LinearLayout.class);
    target.ivIdentify = Utils.findRequiredViewAsType(source, R.id.iv_identify, "field 'ivIdentify'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.tvThreee = Utils.findRequiredViewAsType(source, R.id.tv_threee, "field 'tvThreee'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvDialogcancle = Utils.findRequiredViewAsType(source, R.id.tv_dialogcancle, "field 'tvDialogcancle'", TextView.class);
    target.tvDialogsure = Utils.findRequiredViewAsType(source, R.id.tv_dialogsure, "field 'tvDialogsure'", TextView.class);
    target.clStaff = Utils.findRequiredViewAsType(source, R.id.cl_staff, "field 'clStaff'", ConstraintLayout.class);
    target.clPrintticket = Utils.findRequiredViewAsType(source, R.id.cl_printticket, "field 'clPrintticket'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.TvStaff, "field 'TvStaff' and method 'onViewClicked'");
    target.TvStaff = Utils.castView(view, R.id.TvStaff, "field 'TvStaff'", TextView.class);
    tvStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The layout view with this id must be an EditText, or the cast throws.
    target.TvRemarks = Utils.findRequiredViewAsType(source, R.id.TvRemarks, "field 'TvRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.STicketPrinting, "field 'STicketPrinting' and method 'onViewClicked'");
    // The switch is wired through its click listener, not through a checked-change listener.
    target.STicketPrinting = Utils.castView(view, R.id.STicketPrinting, "field 'STicketPrinting'", SwitchButton.class);
    sTicketPrintingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the method is bound, so the message names no field and the view is held by this binding
    // alone.
    view = Utils.findRequiredView(source, R.id.IvPreferentialAmountRight, "method 'onViewClicked'");
    ivPreferentialAmountRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.IvStaffRight, "method 'onViewClicked'");
    ivStaffRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.BtnPayCollection, "method 'onViewClicked'");
    btnPayCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads these activity fields sees null rather than the old views.
    target.ctivMemHeader = null;
    target.TvMemberName = null;
    target.tvMemNameShort = null;
    target.tvCardType = null;
    target.TvIdCard = null;
    target.BtnUnion = null;
    target.IvEdit = null;
    target.TvAmountDue = null;
    target.TvPreferentialAmount = null;
    target.RvPayOne = null;
    target.RvPayUnion = null;
    target.llFirstPay = null;
    target.llSecondPay = null;
    target.TvFirstPay = null;
    target.TvFirstShow = null;
    target.TvSecondShow = null;
    target.vPayoneunable = null;
    target.EtFirstPay = null;
    target.EtSecondPay = null;
    target.vPayunionunable = null;
    target.vEmpty = null;
    target.TvDiscount = null;
    target.TvCollection = null;
    target.TvSecondPay = null;
    target.EtPayPassword = null;
    target.RlPassword = null;
    target.LlVipMessage = null;
    target.tvSubscribeMoney = null;
    target.tvSubscribeMoneyExtend = null;
    target.llSubscribeMoney = null;
    target.flFlowerstage = null;
    target.toolbar = null;
    target.clCoupon = null;
    target.bgfCardtypemark = null;
    target.bgfWait = null;
    target.bgfDialog = null;
    target.bgfHbfqFirst = null;
    target.bgfHbfqSecond = null;
    target.tvHbfqFirst = null;
    target.tvHbfqSecond = null;
    target.llPayunion = null;
    target.ivIdentify = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThreee = null;
    target.tvFour = null;
    target.tvCancle = null;
    target.tvDialogcancle = null;
    target.tvDialogsure = null;
    target.clStaff = null;
    target.clPrintticket = null;
    target.TvStaff = null;
    target.TvRemarks = null;
    target.STicketPrinting = null;

    // Each anonymous listener captures the activity, so detaching them drops the views' references
    // back to it.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    tvPreferentialAmountView.setOnClickListener(null);
    tvPreferentialAmountView = null;
    ivPreferentialAmountRightView.setOnClickListener(null);
    ivPreferentialAmountRightView = null;
    tvStaffView.setOnClickListener(null);
    tvStaffView = null;
    ivStaffRightView.setOnClickListener(null);
    ivStaffRightView = null;
    sTicketPrintingView.setOnClickListener(null);
    sTicketPrintingView = null;
    btnUnionView.setOnClickListener(null);
    btnUnionView = null;
    btnPayCollectionView.setOnClickListener(null);
    btnPayCollectionView = null;
  }
}
