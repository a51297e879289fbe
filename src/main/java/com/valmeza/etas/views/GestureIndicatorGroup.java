/*
 * Small preview view that holds a copy of a gesture point sequence and calls invalidate on each
 * change so it redraws.
 */
package com.valmeza.etas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势缩略指示：记住第一次绘制的点序
 */
public class GestureIndicatorGroup extends View {
    private final List<Integer> indicator = new ArrayList<>();

    public GestureIndicatorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(List<Integer> pattern) {
        indicator.clear();
        // Copies the points, so later edits to the caller's list do not change the preview;
        // pattern must not be null.
        indicator.addAll(pattern);
        invalidate();
    }

    public void setDefaultIndicator() {
        indicator.clear();
        invalidate();
    }
}
