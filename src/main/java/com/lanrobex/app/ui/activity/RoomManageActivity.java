/*
 * Passes only the title 房台管理 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class RoomManageActivity extends PlainActivity {
    public RoomManageActivity() {
        super("房台管理");
    }
}
