/*
 * Connects the dialog's six view fields to the views with matching ids in its window, and sets
 * them back to null on unbind.
 */
package com.lanrobex.app.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrobex.app.ui.view.WrapListView;
import com.nake.shell.R;

public class YFKConsumerebackDialog_ViewBinding implements Unbinder {
    private YFKConsumerebackDialog target;

    public YFKConsumerebackDialog_ViewBinding(YFKConsumerebackDialog target) {
        // Looks up views in the window's decor view, so the content view must already be set;
        // onCreate binds only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public YFKConsumerebackDialog_ViewBinding(YFKConsumerebackDialog target, View source) {
        this.target = target;

        // Throws if a view with the id is missing or of the wrong type; the description string
        // names the field in that error.
        target.tvInputtotal = Utils.findRequiredViewAsType(source, R.id.tv_inputtotal, "field 'tvInputtotal'", TextView.class);
        target.tvAdvanceamount = Utils.findRequiredViewAsType(source, R.id.tv_advanceamount, "field 'tvAdvanceamount'", TextView.class);
        target.tvNeedreback = Utils.findRequiredViewAsType(source, R.id.tv_needreback, "field 'tvNeedreback'", TextView.class);
        target.wlvPayments = Utils.findRequiredViewAsType(source, R.id.wlv_payments, "field 'wlvPayments'", WrapListView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        YFKConsumerebackDialog target = this.target;
        // A second unbind throws. target is cleared before the fields are set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInputtotal = null;
        target.tvAdvanceamount = null;
        target.tvNeedreback = null;
        target.wlvPayments = null;
        target.tvCancle = null;
        target.tvSubmit = null;
    }
}
