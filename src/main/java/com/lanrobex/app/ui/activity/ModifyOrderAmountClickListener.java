package com.lanrobex.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.suke.widget.SwitchButton;

/**
 * Holds the views given at construction. Each click forwards them, with the clicked view last, to
 * PaymentActivity.modifyOrderAmountClick. The argument order must match that method's parameters.
 */
public final class ModifyOrderAmountClickListener implements View.OnClickListener {
    private final PaymentActivity activity;
    private final EditText firstEditText;
    private final EditText secondEditText;
    private final ImageView firstImageView;
    private final ImageView secondImageView;
    private final SwitchButton switchButton;
    private final EditText thirdEditText;

    public ModifyOrderAmountClickListener(PaymentActivity paymentActivity, EditText editText, EditText editText2, ImageView imageView, ImageView imageView2, SwitchButton switchButton, EditText editText3) {
        this.activity = paymentActivity;
        this.firstEditText = editText;
        this.secondEditText = editText2;
        this.firstImageView = imageView;
        this.secondImageView = imageView2;
        this.switchButton = switchButton;
        this.thirdEditText = editText3;
    }

    @Override
    public final void onClick(View view) {
        this.activity.modifyOrderAmountClick(this.firstEditText, this.secondEditText, this.firstImageView, this.secondImageView, this.switchButton, this.thirdEditText, view);
    }
}
