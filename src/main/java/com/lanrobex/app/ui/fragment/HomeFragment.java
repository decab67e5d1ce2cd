/*
 * Home tab with two four-column FunctionsRVAdapter grids over lists it owns. The grids are filled
 * from tag strings saved per company and master, with AllFunctionsActivity's defaults as the
 * fallback. Both adapters hold this fragment. For request code 0, onActivityResult reloads the
 * lists that gModifyType names.
 */
package com.lanrobex.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrobex.app.common.app.NewNakeApplication;
import com.lanrobex.app.common.base.BaseFragment;
import com.lanrobex.app.common.util.GeneralUtils;
import com.lanrobex.app.net.http.response.LoginBean;
import com.lanrobex.app.ui.activity.AllFunctionsActivity;
import com.lanrobex.app.ui.adapter.FunctionsRVAdapter;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the chosen important functions and the home page functions, as AllFunctionsActivity
 * saves them (or the defaults), then 更多.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Tag of the trailing 更多 tile, appended after the permitted home tags.
     */
    private static final String MORE = "99999";
    private final List<String> importantItems = new ArrayList<>();
    private final List<String> homeItems = new ArrayList<>();
    private FunctionsRVAdapter importantAdapter;
    private FunctionsRVAdapter homeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Toolbar toolbar = initToolbar(view.findViewById(R.id.toolbar));
        ((TextView) toolbar.findViewById(R.id.title)).setText(NewNakeApplication.getInstance().getLoginInfo().getShopName());
        toolbar.findViewById(R.id.ll_finsh_op).setVisibility(View.GONE);
        // Icon type 0 for the important grid and 3 for the home grid are passed to showIcon as
        // they stand.
        importantAdapter = grid(view.findViewById(R.id.rv_important), importantItems, 0);
        homeAdapter = grid(view.findViewById(R.id.rv_home), homeItems, 3);
        // The loads run after both adapters exist, because each load notifies its adapter.
        loadImportant();
        loadHome();
        return view;
    }

    private FunctionsRVAdapter grid(RecyclerView recyclerView, List<String> items, int iconType) {
        FunctionsRVAdapter adapter = new FunctionsRVAdapter(getActivity(), items, iconType);
        adapter.setFragment(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private String savedList(String name) {
        LoginBean loginBean = NewNakeApplication.getInstance().getLoginInfo();
        // The key is the company id, master id and list name joined by underscores. The null
        // default keeps "never saved" apart from a saved empty string.
        return MMKVCacheUtil.getString(loginBean.getCompID() + "_" + loginBean.getMasterID() + "_" + name, null);
    }

    /** The saved important functions among the defaults, or the first three defaults. */
    private void loadImportant() {
        importantItems.clear();
        String saved = savedList("ImportantItemData");
        int[] defaults = AllFunctionsActivity.getDefaultFunctionList(-1, 1);
        for (int i = 0; i < defaults.length; i++) {
            String tag = String.valueOf(defaults[i]);
            // With nothing saved, the first three defaults are chosen; otherwise a default is
            // chosen only if it appears in the comma list. Padding with commas stops partial
            // matches: in "12,3", tag 3 matches as ",3," but tag 1 does not. The order follows the
            // defaults, and saved tags that are not defaults are dropped.
            boolean chosen = saved == null ? i < 3 : ("," + saved + ",").contains("," + tag + ",");
            if (chosen) importantItems.add(tag);
        }
        importantAdapter.notifyDataSetChanged();
    }

    /** The saved home functions (or the defaults) that are permitted, then 更多. */
    private void loadHome() {
        homeItems.clear();
        String saved = savedList("HomeItemData");
        List<String> tags = new ArrayList<>();
        // null (never saved) takes the defaults. A saved empty string means no home functions,
        // which leaves only 更多. Otherwise the saved order is kept.
        if (saved == null) {
            for (int tag : AllFunctionsActivity.getDefaultFunctionList(-1, 2)) tags.add(String.valueOf(tag));
        } else if (!saved.isEmpty()) {
            for (String tag : saved.split(",")) tags.add(tag);
        }
        for (String tag : tags) {
            // Each tag must parse as an int. Tags without module permission are skipped; for
            // example, saved "5,7" with only 7 permitted shows 7 and then 更多.
            if (GeneralUtils.moduleHasPermmission(Integer.parseInt(tag), false)) homeItems.add(tag);
        }
        // Added after filtering, so 更多 is never checked for permission and is always the last
        // tile.
        homeItems.add(MORE);
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AllFunctionsActivity sets no result: gModifyType tells what it saved (1 important,
        // 2 home page, 3 both).
        if (requestCode == 0) {
            // Types 1 and 3 reload the important grid, and types 2 and 3 reload the home grid; any
            // other value reloads neither.
            if (AllFunctionsActivity.gModifyType == 1 || AllFunctionsActivity.gModifyType == 3) loadImportant();
            if (AllFunctionsActivity.gModifyType == 2 || AllFunctionsActivity.gModifyType == 3) loadHome();
        }
    }
}
