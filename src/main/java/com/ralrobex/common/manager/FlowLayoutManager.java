/*
 * Places RecyclerView items in rows from left to right, wrapping to a new row when the next item
 * would pass the right padding. It has no scrolling; with auto measure on, RecyclerView sizes
 * itself around the laid-out items, and the content height is kept in totalHeight.
 */
package com.ralrobex.common.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：条目从左到右排列，放不下时换行；高度随内容（列表本身不滚动）
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Padding-inclusive content height from the last layout pass; 0 before the first
     * onLayoutChildren.
     */
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass lays out every item from scratch, so attached views are scrapped first and
        // fetched again from the recycler.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the item overflows and the row already holds an item, so an item
            // wider than the row gets a row of its own. Example: width 300 and items 120 wide go
            // at left 0 and 120, then the third wraps to left 0 one row lower.
            if (left + w > getPaddingLeft() + width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adds the last row's height, which the loop never moves into top.
        totalHeight = top + lineHeight + getPaddingBottom();
    }

    /** 内容总高度 */
    public int getTotalHeight() {
        return totalHeight;
    }
}
