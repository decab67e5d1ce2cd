/*
 * Connects the activity's view fields to the views in its layout and later releases them. Both
 * constructors look up every id under a root view and assign each one to the matching activity
 * field. unbind sets all those fields back to null and can run only once.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuffetSettingActivity_ViewBinding implements Unbinder {
    private BuffetSettingActivity target;

    @UiThread
    public BuffetSettingActivity_ViewBinding(BuffetSettingActivity target) {
        // Without an explicit root, lookups start from the window's decor view, so the content
        // view must already be set, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuffetSettingActivity_ViewBinding(BuffetSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the tree or the view has another
        // type, and its message names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvCallQrcode = Utils.findRequiredViewAsType(source, R.id.tv_call_qrcode, "field 'tvCallQrcode'", TextView.class);
        target.tvDinnerRules = Utils.findRequiredViewAsType(source, R.id.tv_dinner_rules, "field 'tvDinnerRules'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llRules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'llRules'", LinearLayout.class);
        target.checkNosort = Utils.findRequiredViewAsType(source, R.id.check_nosort, "field 'checkNosort'", TextView.class);
        target.checkSort = Utils.findRequiredViewAsType(source, R.id.check_sort, "field 'checkSort'", TextView.class);
        target.etStartnum = Utils.findRequiredViewAsType(source, R.id.et_startnum, "field 'etStartnum'", EditText.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuffetSettingActivity target = this.target;
        // target is cleared before the fields, so a second unbind fails at this check instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvCallQrcode = null;
        target.tvDinnerRules = null;
        target.recycler_view = null;
        target.refreshLayout = null;
        target.llRules = null;
        target.checkNosort = null;
        target.checkSort = null;
        target.etStartnum = null;
        target.tvAction = null;
    }
}
