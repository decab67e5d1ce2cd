/*
 * Feedback screen (意见反馈): a PlainActivity given only this title.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class FeedbackActivity extends PlainActivity {
    public FeedbackActivity() {
        super("意见反馈");
    }
}
