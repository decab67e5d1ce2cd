/*
 * Forwards a click to PaymentActivity.modifyOrderAmountClick, passing along the clicked view and
 * the six widgets captured at construction. It holds no logic of its own, so all amount-editing
 * behaviour lives in that activity method.
 */
package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.suke.widget.SwitchButton;

public final class ModifyOrderAmountClickListener implements View.OnClickListener {
    private final PaymentActivity activity;
    private final EditText editOff;
    private final EditText editOn;
    private final ImageView iconOn;
    private final ImageView iconOff;
    private final SwitchButton zeroSwitch;
    private final EditText discountAmountEdit;

    public ModifyOrderAmountClickListener(PaymentActivity paymentActivity, EditText editOff, EditText editOn, ImageView iconOn, ImageView iconOff, SwitchButton zeroSwitch, EditText discountAmountEdit) {
        this.activity = paymentActivity;
        this.editOff = editOff;
        this.editOn = editOn;
        this.iconOn = iconOn;
        this.iconOff = iconOff;
        this.zeroSwitch = zeroSwitch;
        this.discountAmountEdit = discountAmountEdit;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the activity method's parameters: the edit fields go
        // off-then-on while the icons go on-then-off, so swapping either pair silently crosses the
        // widgets.
        this.activity.modifyOrderAmountClick(this.editOff, this.editOn, this.iconOn, this.iconOff, this.zeroSwitch, this.discountAmountEdit, view);
    }
}
