// Stand-in for Flipboard's BottomSheetLayout (not served): a FrameLayout that shows a sheet view over its content.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet cannot be dragged on this host: it is shown expanded, over a dimmed cover of the
 * content; tapping the cover dismisses it.
 */
public class BottomSheetLayout extends FrameLayout {
    public enum State {
        HIDDEN,
        EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private final List<OnSheetStateChangeListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View cover;
    private View sheetView;
    private State state = State.HIDDEN;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new View(context);
        cover.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        cover.setOnClickListener(v -> dismissSheet());
    }

    public void showWithSheetView(View sheetView) {
        if (this.sheetView != null) {
            removeView(this.sheetView);
        }
        if (sheetView.getParent() != null) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        this.sheetView = sheetView;
        ViewGroup.LayoutParams lp = sheetView.getLayoutParams();
        int height = lp == null || lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        if (cover.getParent() == null) {
            addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(sheetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        setState(State.EXPANDED);
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        removeView(cover);
        sheetView = null;
        setState(State.HIDDEN);
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Listeners hear of the change on the next turn of the main thread, as after the sheet's animation. */
    private void setState(State state) {
        this.state = state;
        handler.post(() -> {
            for (OnSheetStateChangeListener listener : new ArrayList<>(listeners)) {
                listener.onSheetStateChanged(state);
            }
        });
    }
}
