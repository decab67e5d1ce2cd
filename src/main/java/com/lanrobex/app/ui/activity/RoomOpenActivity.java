package com.lanrobex.app.ui.activity;

import com.lanrobex.app.common.base.PlainActivity;
import com.lanrobex.app.net.http.response.ShowGoodsBean;

import java.util.ArrayList;

public class RoomOpenActivity extends PlainActivity {
    /**
     * The goods chosen for the room being opened: the goods picker (RoomProductActivity) and the
     * counting goods picker (RoomCountActivity, type 4 goods) each replace their part on 确定.
     */
    public static ArrayList<ShowGoodsBean> allSelectList = new ArrayList<>();

    public RoomOpenActivity() {
        super("开台");
    }
}
