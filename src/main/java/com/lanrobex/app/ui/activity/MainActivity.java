/*
 * Builds a tabbed screen from two arrays paired by index: tab view ids and fragments. Each tab's
 * click calls showTab with its index, which hides the current fragment, adds or shows the chosen
 * one in fl_content in one synchronous transaction, and recolours every tab label; onCreate opens
 * tab 0.
 */
package com.lanrobex.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanrobex.app.common.base.BaseActivity;
import com.lanrobex.app.ui.fragment.HomeFragment;
import com.lanrobex.app.ui.fragment.MarketingFragment;
import com.lanrobex.app.ui.fragment.MemberListFragement;
import com.lanrobex.app.ui.fragment.PersonalCenterFragment;
import com.nake.shell.R;

/**
 * The main screen: its tabs, one shown at a time.
 */
public class MainActivity extends BaseActivity {
    private final int[] tabIds = {R.id.tab_home, R.id.tab_member, R.id.tab_marketing, R.id.tab_personal};
    /**
     * Paired with tabIds by index, so both arrays need the same length and order.
     */
    private final Fragment[] fragments = {new HomeFragment(), new MemberListFragement(), new MarketingFragment(), new PersonalCenterFragment()};
    /**
     * Starts at -1 so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < tabIds.length; i++) {
            // A fresh local for each pass, because the lambda needs an effectively final value.
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) transaction.hide(fragments[current]);
        // A fragment is added on its first visit and only shown or hidden after that, so it is
        // never added twice.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // commitNow runs at once, so isAdded is already true by the next tap.
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.colorPrimary : R.color.text_gray));
        }
    }
}
