/*
 * A ViewPager that pages vertically: a page transformer fades pages and moves them from the
 * horizontal track onto a vertical one, and touch coordinates are swapped between axes before the
 * paging logic sees them.
 */
package com.ralrobex.component.comp.layoutmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    private boolean touchEnable = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
    }

    static class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Alpha fades linearly with distance from the center, e.g. position 0.25 or -0.25
            // gives 0.75; pages at ±1 or beyond are hidden.
            if (0.0f <= position && position <= 1.0f) {
                view.setAlpha(1 - position);
            } else if (-1.0f < position && position < 0.0f) {
                view.setAlpha(position + 1.0f);
            } else {
                // 页面完全离开屏幕时隐藏
                view.setAlpha(0.0f);
            }
            // Cancels ViewPager's own horizontal offset and stacks pages vertically, so position 1
            // sits one page height below.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(view.getHeight() * position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnable) {
            return false;
        }
        // Swapping twice restores the original coordinates, so children receive the event
        // unchanged.
        final boolean onInterceptTouchEvent = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);

        return onInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnable) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // E.g. on a 1080x1920 pager, (540, 480) maps to (270, 960), turning vertical finger motion
        // into the horizontal motion ViewPager pages on.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);
        return ev;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }
}
