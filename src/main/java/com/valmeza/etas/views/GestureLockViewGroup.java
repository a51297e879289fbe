/*
 * Nine-dot gesture lock view that keeps the current point sequence, a display mode, a path flag
 * and an optional listener. setPattern switches the mode, and a posted runnable can later reset
 * the view to DEFAULT after a delay.
 */
package com.valmeza.etas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势：按下开始、抬起时以点序（0..8）回调 onPatternComplete；显示模式 DEFAULT / ERROR
 */
public class GestureLockViewGroup extends View {

    public enum DisplayMode {
        DEFAULT,
        ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Integer> pattern);
    }

    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean showPath;
    private final List<Integer> pattern = new ArrayList<>();
    /**
     * A single shared reset task, so that removeCallbacks can find and cancel the exact instance
     * that was posted.
     */
    private final Runnable clearRunnable = () -> setPattern(DisplayMode.DEFAULT);

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * DEFAULT also clears the stored points, while ERROR keeps them so the wrong pattern can stay
     * on screen until the reset.
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        if (mode == DisplayMode.DEFAULT) {
            pattern.clear();
        }
        invalidate();
    }

    public void postPatternRunnable(DisplayMode mode, long delayMs) {
        // Cancels any pending reset first, so only one delayed reset is queued and its timer
        // starts from this call.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMs);
    }

    public void removePatternRunnable() {
        removeCallbacks(clearRunnable);
    }
}
