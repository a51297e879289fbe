/*
 * Scroller that ignores any duration passed to startScroll and always uses its own scroll time.
 * This gives animated scrolls a fixed length that setScrollTime can change.
 */
package com.zallemex.cn.commonlive.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    /**
     * The duration in milliseconds used by both startScroll overrides; 200 until setScrollTime is
     * called.
     */
    private int mScrollTime=200;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped here; a changed mScrollTime applies only to scrolls
        // started afterwards.
        super.startScroll(startX, startY, dx, dy, mScrollTime);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollTime);
    }

    public void setScrollTime(int time){
        mScrollTime=time;
    }

    public int getScrollTime(){
        return mScrollTime;
    }

}
