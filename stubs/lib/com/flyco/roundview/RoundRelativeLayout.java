// Stand-in for FlycoRoundView's RoundRelativeLayout (not served): a RelativeLayout with a RoundViewDelegate.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The round-view XML attributes are not read here, unlike the library, whose delegate applies
     * them.
     */
    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
