/*
 * Smooth scroller with tunable speed: duration is divided by densityDpi, so the default 300 on a
 * 160-dpi screen gives 1.875 ms per pixel.
 */
package com.zallemex.cn.commonlive.livemessage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {
    public float duration = 300f;

    public AdjustLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return duration / displayMetrics.densityDpi;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // Only the vertical offset is applied, with a decelerating finish; if the computed time is
        // zero, no update is made.
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        int time = calculateTimeForDeceleration(dy);
        if (time > 0) {
            action.update(0, -dy, time, mDecelerateInterpolator);
        }
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
