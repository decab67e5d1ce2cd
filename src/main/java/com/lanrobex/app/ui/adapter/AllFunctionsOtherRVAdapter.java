package com.lanrobex.app.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The other functions; in edit mode a tap moves the tile to the home page.
 */
public class AllFunctionsOtherRVAdapter extends FunctionsRVAdapter {
    public AllFunctionsOtherRVAdapter(Context context, List<String> tags) {
        super(context, tags, 2);
    }
}
