// Stand-in for FlycoRoundView's RoundViewDelegate (not served): sets a round view's GradientDrawable background.
package com.flyco.roundview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** The fill colour goes into the view's GradientDrawable background, keeping the shape's corners and stroke. */
public class RoundViewDelegate {
    private final View view;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        Drawable background = view.getBackground();
        GradientDrawable shape = background instanceof GradientDrawable ? (GradientDrawable) background.mutate() : new GradientDrawable();
        shape.setColor(color);
        view.setBackground(shape);
    }
}
