package com.lanrobex.app.ui.activity;

/**
 * The coupon picker for the anonymous coupons module: the same screen as ChooseCouponActivity
 * under another name (without a member it lists the coupons of no member).
 */
public class AnonymousCouponActivity extends ChooseCouponActivity {
}
