/*
 * Turns view creation and hide or show changes into two hooks for the main screen's tabs:
 * onFragmentFirstVisible once for each created view, the first time it is visible, and
 * onFragmentVisibleChange on each change. firstVisibleDone links the two lifecycle methods;
 * loading and keyboard calls go to the host only when it is a BaseActivity.
 */
package com.lanrobex.app.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's tabs: tells the tab when it is first shown and each time it is
 * shown or hidden.
 */
public class BaseFragment extends Fragment {
    private boolean firstVisibleDone = false;

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset for each new view, so a recreated view fires the first-visible hook again; a view
        // created hidden waits for onHiddenChanged.
        firstVisibleDone = false;
        if (!isHidden()) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Changes before the view exists are ignored, so neither hook runs without a view.
        if (getView() == null) return;
        if (!hidden && !firstVisibleDone) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(!hidden);
    }

    public Toolbar initToolbar(Toolbar toolbar) {
        // Back finishes the host activity directly.
        return ToolbarHelper.init(toolbar, v -> requireActivity().finish());
    }

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideLoading();
    }

    public void hintKeyBoard() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hintKeyBoard();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
