package com.lanrobex.app.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.common.util.CommonAdapter;
import com.lanrobex.app.common.util.CommonVHolder;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reservation screen's pickers: a titled list of rows (each shown by rowText); a tap on a row
 * calls picked, which gives the row back to the caller.
 */
public abstract class SubscribePickActivity<T> extends BaseActivity {
    protected final List<T> items = new ArrayList<>();
    private CommonAdapter<T> adapter;

    protected abstract String title();

    protected abstract String rowText(T item);

    protected abstract void picked(T item);

    /** Asks the server for the rows and hands them to show. */
    protected abstract void load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_subscribe_pick);
        ((TextView) initToolbar((Toolbar) findViewById(R.id.toolbar)).findViewById(R.id.title)).setText(title());
        adapter = new CommonAdapter<T>(this, items, R.layout.item_subscribe_pick) {
            @Override
            public void convert(CommonVHolder holder, T item, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(rowText(item));
                holder.getConvertView().setOnClickListener(v -> picked(item));
            }
        };
        ((ListView) findViewById(R.id.lv_items)).setAdapter(adapter);
        load();
    }

    protected void show(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
