/*
 * Shows a list of marketing activities in a vertical RecyclerView. onCreateView inflates the
 * layout and binds the toolbar and list through ButterKnife, then initView builds one map per
 * entry from the static arrays on MoreMarketingActivity and hands the list to
 * MoreMarketingRvAdapter. A tapped row is passed to MoreMarketingActivity.itemClicked by its name.
 * The Unbinder kept from onCreateView is released in onDestroyView.
 */
package com.lanrobex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanrobex.app.common.base.BaseFragment;
import com.lanrobex.app.ui.activity.MoreMarketingActivity;
import com.lanrobex.app.ui.adapter.MoreMarketingRvAdapter;
import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 营销活动
 */
public class MarketingFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.RvMoreMarketing)
    RecyclerView RvMoreMarketing;
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls
     * toolbar and RvMoreMarketing.
     */
    Unbinder unbinder;
    private ArrayList<HashMap> rvData;
    private MoreMarketingRvAdapter moreMarketingRvAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which reads toolbar and RvMoreMarketing.
        View view = inflater.inflate(R.layout.more_marketing_activity, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Builds one row per photoIds entry. names, introductions and userNumbers must be at least as
     * long, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void initView(View view) {
        // initToolbar comes from BaseFragment and returns the view in which the title and the
        // ll_finsh_op container are looked up; that container is hidden on this screen.
        View toolbarView = initToolbar(toolbar);
        TextView title = toolbarView.findViewById(R.id.title);
        title.setText("营销活动");
        LinearLayout ll_finsh_op = toolbarView.findViewById(R.id.ll_finsh_op);
        ll_finsh_op.setVisibility(View.GONE);
        int photoIds[] = MoreMarketingActivity.photoIds;
        String names[] = MoreMarketingActivity.names;
        String introductions[] = MoreMarketingActivity.introductions;
        String userNumbers[] = MoreMarketingActivity.userNumbers;

        rvData = new ArrayList<>();
        for (int i = 0; i < photoIds.length; i++) {
            HashMap map = new HashMap();
            // Keys are used exactly as spelled, including ntroduce, so any code reading these maps
            // must use the same strings.
            map.put("photo", photoIds[i]);
            map.put("name", names[i]);
            map.put("ntroduce", introductions[i]);
            map.put("userNumber", userNumbers[i]);
            rvData.add(map);
        }
        moreMarketingRvAdapter = new MoreMarketingRvAdapter(rvData);
        showRv(RvMoreMarketing, moreMarketingRvAdapter);

        moreMarketingRvAdapter.setOnItemClickListener(new MoreMarketingRvAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes names directly; this holds because the loop adds rows in array
                // order, so row i came from names[i].
                MoreMarketingActivity.itemClicked(getActivity(), names[position]);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException when called twice on the same binding, so each call
        // needs a fresh bind from onCreateView.
        unbinder.unbind();

    }

    private void showRv(RecyclerView recyclerView, MoreMarketingRvAdapter adapter) {
        // LinearLayoutManager lays rows out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

    }
}
