package com.lanrobex.app.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The home page's functions; in edit mode a tap moves the tile to the other area.
 */
public class AllFunctionsHomepageRVAdapter extends FunctionsRVAdapter {
    public AllFunctionsHomepageRVAdapter(Context context, List<String> tags) {
        super(context, tags, 3);
    }
}
