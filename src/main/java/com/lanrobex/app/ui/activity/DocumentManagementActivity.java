/*
 * Shows a document-management screen with a titled toolbar, a row of four tabs and a vertical
 * list. onCreate inflates the layout, binds the annotated fields, then fills the list with twenty
 * placeholder entries. Tapping any of the four tab layouts routes through onViewClicked to one of
 * four methods, which recolor the tabs so that only the tapped one looks selected. The tabs never
 * change the list contents.
 */
package com.lanrobex.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.data.bean.DocumentManagementBean;
import com.lanrobex.app.ui.adapter.DocumentManagementAdapter;
import com.nake.shell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 单据管理
 * */
public class DocumentManagementActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.one_text)
    TextView oneText;
    @BindView(R.id.one_view)
    RoundTextView oneView;
    @BindView(R.id.one_lay)
    LinearLayout oneLay;
    @BindView(R.id.two_text)
    TextView twoText;
    @BindView(R.id.two_view)
    RoundTextView twoView;
    @BindView(R.id.two_lay)
    LinearLayout twoLay;
    @BindView(R.id.three_text)
    TextView threeText;
    @BindView(R.id.three_view)
    RoundTextView threeView;
    @BindView(R.id.three_lay)
    LinearLayout threeLay;
    @BindView(R.id.four_lay)
    LinearLayout fourLay;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.four_text)
    TextView fourText;
    @BindView(R.id.four_view)
    RoundTextView fourView;
    /**
     * Backing list handed to the adapter in iniview; entries are appended after the adapter is
     * created, so the adapter is told to refresh afterwards.
     */
    List<DocumentManagementBean> documentManagementBeans = new ArrayList<>();
    DocumentManagementAdapter documentManagementAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: binding needs the inflated layout, and iniview reads bound fields, so
        // running either step out of order leaves the fields null.
        setContentView(R.layout.activity_documentmanagement);

        ButterKnife.bind(this);

        iniview();
    }

    private void iniview() {

        // The title TextView is looked up inside the view that the base class's initToolbar
        // returns for this toolbar.
        TextView title = initToolbar(toolbar).findViewById(R.id.title);
        title.setText("单据管理");
        documentManagementAdapter = new DocumentManagementAdapter(R.layout.documentmenagement_item, documentManagementBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(documentManagementAdapter);
        documentManagementAdapter.setEmptyView(R.layout.couponempty,recyclerView);
        // Adds twenty entries named 会员0 through 会员19; only the name is set on each bean.
        for (int i =0;i<20;i++){
            DocumentManagementBean documentManagementBean = new DocumentManagementBean();
            documentManagementBean.setName("会员"+i);
            documentManagementBeans.add(documentManagementBean);
        }
        // Uses one full refresh after the loop instead of a notification per item, since all
        // twenty items are added at once.
        documentManagementAdapter.notifyDataSetChanged();


    }

    /**
     * Only these four ids are wired, so the switch needs no default; any other id would simply do
     * nothing.
     */
    @OnClick({R.id.one_lay, R.id.two_lay, R.id.three_lay, R.id.four_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.four_lay:
                four_lay();
                break;
            case R.id.one_lay:
                one_lay();
                break;
            case R.id.three_lay:
                three_lay();
                break;
            case R.id.two_lay:
                two_lay();
                break;
        }
    }

    /**
     * Selects the first tab: its text and indicator take the highlight color, and the other three
     * get grey text and a transparent indicator, since #00000000 has zero alpha.
     */
    void one_lay() {
        oneText.setTextColor(Color.parseColor("#0EC783"));
        oneView.getDelegate().setBackgroundColor(Color.parseColor("#0EC783"));
        twoText.setTextColor(Color.parseColor("#333333"));
        twoView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        threeText.setTextColor(Color.parseColor("#333333"));
        threeView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        fourText.setTextColor(Color.parseColor("#333333"));
        fourView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Uses the same scheme as one_lay with the second tab highlighted. Each of these methods
     * resets every other tab, so the result never depends on which tab was active before.
     */
    void two_lay() {
        twoText.setTextColor(Color.parseColor("#0EC783"));
        twoView.getDelegate().setBackgroundColor(Color.parseColor("#0EC783"));
        oneText.setTextColor(Color.parseColor("#333333"));
        oneView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        threeText.setTextColor(Color.parseColor("#333333"));
        threeView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        fourText.setTextColor(Color.parseColor("#333333"));
        fourView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Highlights the third tab and resets tabs one, two and four.
     */
    void three_lay() {
        threeText.setTextColor(Color.parseColor("#0EC783"));
        threeView.getDelegate().setBackgroundColor(Color.parseColor("#0EC783"));
        oneText.setTextColor(Color.parseColor("#333333"));
        oneView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        twoText.setTextColor(Color.parseColor("#333333"));
        twoView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        fourText.setTextColor(Color.parseColor("#333333"));
        fourView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Highlights the fourth tab; as in the others, every color string is parsed anew on each call.
     */
    void four_lay() {
        fourText.setTextColor(Color.parseColor("#0EC783"));
        fourView.getDelegate().setBackgroundColor(Color.parseColor("#0EC783"));
        oneText.setTextColor(Color.parseColor("#333333"));
        oneView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        twoText.setTextColor(Color.parseColor("#333333"));
        twoView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
        threeText.setTextColor(Color.parseColor("#333333"));
        threeView.getDelegate().setBackgroundColor(Color.parseColor("#00000000"));
    }
}
