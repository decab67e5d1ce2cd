package com.lanrobex.app.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame on a rounded solid background (badges, marks, overlays); the colour comes from the
 * layout's background colour or setSolidColor.
 */
public class BgFrameLayout extends FrameLayout {
    private final GradientDrawable shape = new GradientDrawable();

    public BgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        shape.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0);
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(shape);
    }

    public void setSolidColor(int color) {
        shape.setColor(color);
        invalidate();
    }
}
