/*
 * Looks up the fragment's views in the given root by id, stores the typed ones in the fragment's
 * fields, and routes clicks on ten views to the fragment's one onViewClicked handler, passing it
 * the clicked view. The constructor does all binding at once, so the layout must already be
 * inflated when it runs. The views with click handlers are also kept in this object's own fields,
 * so unbind can later detach their listeners as well as null the fragment's fields. Each binding
 * can be unbound once.
 */
package com.lanrobex.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nake.shell.R;
import com.thinkcool.circletextimageview.CircleTextImageView;

/**
 * Connects the fragment's annotated fields and its onViewClicked handler to views in
 * fragment_personalcenter. unbind undoes it.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that is how a second unbind is detected.
   */
  private PersonalCenterFragment target;
  /**
   * The click-bound views are kept only so unbind can remove their listeners, each of which holds
   * the fragment.
   */
  private View viewBtnShiftOver;
  private View viewTvTermsOfService;
  private View viewTvPrivacyPolicy;
  private View viewTvExitAccount;
  private View viewTvOpen;
  private View viewCivDefaultAvatar;
  private View viewTvPushSet;
  private View viewIvAqpf;
  private View viewLlCustomer;
  private View viewTvUnregister;

  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    // Reused for each click target in turn; its value is copied to the matching field before the
    // next lookup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, with the
    // quoted text naming the field, so a layout mismatch fails here rather than as a null later.
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvPassdate = Utils.findRequiredViewAsType(source, R.id.tv_passdate, "field 'tvPassdate'", TextView.class);
    target.ivCustomerHead = Utils.findRequiredViewAsType(source, R.id.iv_customer_head, "field 'ivCustomerHead'", CircleTextImageView.class);
    // For click-only targets the quoted text names the handler; it appears only in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.BtnShiftOver, "method 'onViewClicked'");
    viewBtnShiftOver = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its posted reset runs, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvTermsOfService, "method 'onViewClicked'");
    viewTvTermsOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvPrivacyPolicy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvExitAccount, "method 'onViewClicked'");
    viewTvExitAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvOpen, "method 'onViewClicked'");
    viewTvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.CivDefaultAvatar, "method 'onViewClicked'");
    viewCivDefaultAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_set, "method 'onViewClicked'");
    viewTvPushSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is both a field and a click target, so it is looked up once and castView checks
    // its type for the field.
    view = Utils.findRequiredView(source, R.id.iv_aqpf, "field 'ivAQPF' and method 'onViewClicked'");
    target.ivAQPF = Utils.castView(view, R.id.iv_aqpf, "field 'ivAQPF'", ImageView.class);
    viewIvAqpf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
    viewLlCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unregister, "method 'onViewClicked'");
    viewTvUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain fields are bound after the click targets; the order has no effect, since every lookup
    // reads the same source.
    target.RvIcon = Utils.findRequiredViewAsType(source, R.id.RvIcon, "field 'RvIcon'", RecyclerView.class);
    target.ll_other_settings = Utils.findRequiredViewAsType(source, R.id.ll_other_settings, "field 'll_other_settings'", LinearLayout.class);
    target.TvShopName = Utils.findRequiredViewAsType(source, R.id.TvShopName, "field 'TvShopName'", TextView.class);
    target.TvOperator = Utils.findRequiredViewAsType(source, R.id.TvOperator, "field 'TvOperator'", TextView.class);
    target.TvJurisdiction = Utils.findRequiredViewAsType(source, R.id.TvJurisdiction, "field 'TvJurisdiction'", TextView.class);
    target.TvAddMemberNumbers = Utils.findRequiredViewAsType(source, R.id.TvAddMemberNumbers, "field 'TvAddMemberNumbers'", TextView.class);
    target.TvTodaySalesVolume = Utils.findRequiredViewAsType(source, R.id.TvTodaySalesVolume, "field 'TvTodaySalesVolume'", TextView.class);
    target.TvTodatSprintAmount = Utils.findRequiredViewAsType(source, R.id.TvTodatSprintAmount, "field 'TvTodatSprintAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    PersonalCenterFragment target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it holds none of these views after unbinding.
    target.tvCustomerName = null;
    target.tvVersion = null;
    target.tvPassdate = null;
    target.ivCustomerHead = null;
    target.ivAQPF = null;
    target.RvIcon = null;
    target.ll_other_settings = null;
    target.TvShopName = null;
    target.TvOperator = null;
    target.TvJurisdiction = null;
    target.TvAddMemberNumbers = null;
    target.TvTodaySalesVolume = null;
    target.TvTodatSprintAmount = null;

    // Each listener is detached before the reference is dropped; otherwise the view would keep
    // calling into the fragment.
    viewBtnShiftOver.setOnClickListener(null);
    viewBtnShiftOver = null;
    viewTvTermsOfService.setOnClickListener(null);
    viewTvTermsOfService = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewTvExitAccount.setOnClickListener(null);
    viewTvExitAccount = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
    viewCivDefaultAvatar.setOnClickListener(null);
    viewCivDefaultAvatar = null;
    viewTvPushSet.setOnClickListener(null);
    viewTvPushSet = null;
    viewIvAqpf.setOnClickListener(null);
    viewIvAqpf = null;
    viewLlCustomer.setOnClickListener(null);
    viewLlCustomer = null;
    viewTvUnregister.setOnClickListener(null);
    viewTvUnregister = null;
  }
}
