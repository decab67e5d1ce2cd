/*
 * A 安全评分 screen built on PlainActivity, plus a static launcher that starts it with a title and a
 * URL.
 */
package com.lanrobex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanrobex.app.common.base.PlainActivity;

public class SecurityPointActivity extends PlainActivity {
    public SecurityPointActivity() {
        super("安全评分");
    }

    /** Opens the score page under the given title. */
    public static void runActivity(Activity activity, String title, String url) {
        // The title and the URL travel as the TitleName and LoadUrl extras of the start intent.
        activity.startActivity(new Intent(activity, SecurityPointActivity.class)
                .putExtra("TitleName", title).putExtra("LoadUrl", url));
    }
}
