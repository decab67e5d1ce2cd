/*
 * Connects a DocumentManagementActivity to its views. The constructor finds each required view by
 * id, assigns the activity's annotated fields, and gives the four tab layouts debounced click
 * listeners that call onViewClicked. unbind clears those fields, detaches the four listeners, and
 * can run only once.
 */
package com.lanrobex.app.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DocumentManagementActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind; unbind uses null here to reject a
   * second call.
   */
  private DocumentManagementActivity target;

  /**
   * The four tab layouts are kept so unbind can remove their listeners; they are the same views
   * stored in the activity's oneLay to fourLay fields.
   */
  private View oneLayClickView;

  private View twoLayClickView;

  private View threeLayClickView;

  private View fourLayClickView;

  /**
   * Searches from the window's decor view, so the layout must already be set on the activity
   * before this binding is created.
   */
  @UiThread
  public DocumentManagementActivity_ViewBinding(DocumentManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentManagementActivity_ViewBinding(final DocumentManagementActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field or
    // method name in the message.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.oneText = Utils.findRequiredViewAsType(source, R.id.one_text, "field 'oneText'", TextView.class);
    target.oneView = Utils.findRequiredViewAsType(source, R.id.one_view, "field 'oneView'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.one_lay, "field 'oneLay' and method 'onViewClicked'");
    target.oneLay = Utils.castView(view, R.id.one_lay, "field 'oneLay'", LinearLayout.class);
    oneLayClickView = view;
    // The debouncing listener keeps fast repeat taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.twoText = Utils.findRequiredViewAsType(source, R.id.two_text, "field 'twoText'", TextView.class);
    target.twoView = Utils.findRequiredViewAsType(source, R.id.two_view, "field 'twoView'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.two_lay, "field 'twoLay' and method 'onViewClicked'");
    target.twoLay = Utils.castView(view, R.id.two_lay, "field 'twoLay'", LinearLayout.class);
    twoLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.threeText = Utils.findRequiredViewAsType(source, R.id.three_text, "field 'threeText'", TextView.class);
    target.threeView = Utils.findRequiredViewAsType(source, R.id.three_view, "field 'threeView'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.three_lay, "field 'threeLay' and method 'onViewClicked'");
    target.threeLay = Utils.castView(view, R.id.three_lay, "field 'threeLay'", LinearLayout.class);
    threeLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_lay, "field 'fourLay' and method 'onViewClicked'");
    target.fourLay = Utils.castView(view, R.id.four_lay, "field 'fourLay'", LinearLayout.class);
    fourLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view's id is recy, although the field is named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fourText = Utils.findRequiredViewAsType(source, R.id.four_text, "field 'fourText'", TextView.class);
    target.fourView = Utils.findRequiredViewAsType(source, R.id.four_view, "field 'fourView'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call to unbind hits the check above and throws.
    this.target = null;

    target.toolbar = null;
    target.oneText = null;
    target.oneView = null;
    target.oneLay = null;
    target.twoText = null;
    target.twoView = null;
    target.twoLay = null;
    target.threeText = null;
    target.threeView = null;
    target.threeLay = null;
    target.fourLay = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fourText = null;
    target.fourView = null;

    // The listeners hold the constructor's final target, so they must be removed for the views to
    // stop referencing the activity.
    oneLayClickView.setOnClickListener(null);
    oneLayClickView = null;
    twoLayClickView.setOnClickListener(null);
    twoLayClickView = null;
    threeLayClickView.setOnClickListener(null);
    threeLayClickView = null;
    fourLayClickView.setOnClickListener(null);
    fourLayClickView = null;
  }
}
