package com.lanrobex.app.ui.adapter;

import android.content.Context;

import com.nake.shell.R;

import java.util.List;

/**
 * The important functions; in edit mode a tap toggles the tile's state (1 chosen, 0 not) in the
 * list it was given.
 */
public class AllFunctionsImportantRVAdapter extends FunctionsRVAdapter {
    private final List<Integer> states;

    public AllFunctionsImportantRVAdapter(Context context, List<String> tags, List<Integer> states) {
        super(context, tags, 1);
        this.states = states;
    }

    @Override
    protected int markOf(int position) {
        return states.get(position) == 1 ? R.drawable.ic_tile_chosen : R.drawable.ic_tile_unchosen;
    }

    @Override
    protected void onEditClick(int position) {
        states.set(position, states.get(position) == 1 ? 0 : 1);
    }
}
