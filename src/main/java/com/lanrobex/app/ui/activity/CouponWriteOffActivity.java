/*
 * Coupon write-off screen (优惠券核销): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class CouponWriteOffActivity extends PlainActivity {
    public CouponWriteOffActivity() {
        super("优惠券核销");
    }
}
