package com.lanrobex.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame on a solid, slightly rounded background (white until setSolidColor changes it).
 */
public class BgFrameLayout extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public BgFrameLayout(Context context) {
        this(context, null);
    }

    public BgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        background.setColor(Color.WHITE);
        setBackground(background);
    }

    public void setSolidColor(int color) {
        background.setColor(color);
    }
}
