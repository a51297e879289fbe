/*
 * Makes a ViewPager as tall as its tallest child, instead of filling the available height.
 */
package com.zallemex.cn.commonlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随当前页内容变化的 ViewPager（礼物面板）
 */
public class VpViewPager extends ViewPager {
    public VpViewPager(Context context) {
        super(context);
    }

    public VpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // 页高受可用高度所限（GridView 在 UNSPECIFIED 下只量一行）
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every attached child is measured with the pager's width spec, not only the current
            // page.
            child.measure(widthMeasureSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only zero heights, the parent's spec is kept. For example, children
        // of 200 and 350 pixels make the pager exactly 350 tall.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
