package com.lanrobex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row whose content slides aside to show the actions at its end (e.g. edit and delete).
 */
public class SwipeLinearLayout extends LinearLayout {
    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the row: 0 shows the actions, 1 closes them. */
    public void scrollAuto(int state) {
        int actions = getChildCount() > 1 ? getChildAt(getChildCount() - 1).getWidth() : 0;
        scrollTo(state == 0 ? actions : 0, 0);
    }
}
