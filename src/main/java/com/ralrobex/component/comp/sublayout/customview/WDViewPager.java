/*
 * A ViewPager whose swiping can be switched off and whose one-argument page change uses a stored
 * animation choice. When scrollEnable is false, both touch handlers return false without reaching
 * ViewPager, so swipes neither turn pages nor get taken from child views. Any exception thrown
 * inside ViewPager's touch handling is swallowed and reported as an unhandled event.
 */
package com.ralrobex.component.comp.sublayout.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class WDViewPager extends ViewPager {

    /**
     * Animation choice used by setCurrentItem(int). It starts false, so page jumps are instant
     * until setSmoothScroll(true) is called.
     */
    private boolean smoothScroll;

    /**
     * Starts true, so the pager swipes like a plain ViewPager until disabled.
     */
    private boolean scrollEnable = true;

    public WDViewPager(@NonNull Context context) {
        super(context);
    }

    public WDViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public void setCurrentItem(int item) {
        // Sends the one-argument form through the stored flag instead of letting ViewPager decide
        // on its own.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnable) return false;
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touch events with child views while scrolling is off.
        if (!scrollEnable) return false;
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
