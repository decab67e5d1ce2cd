/*
 * Passes only the title 房台开单 to PlainActivity and adds nothing of its own.
 */
package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;

public class RoomActivity extends PlainActivity {
    public RoomActivity() {
        super("房台开单");
    }
}
