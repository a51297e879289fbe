/*
 * Inner list nested inside an OuterRecyclerView that exposes its top and bottom scroll state, so
 * the outer list can decide which list scrolls. findParentRecyclerView walks up the view tree and
 * caches the first OuterRecyclerView it finds.
 */
package com.ralrobex.component.ui.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description 第二层RecyclerView
 * <p>
 * 内部的 RecyclerView, 没有继承 {@link OuterRecyclerView}
 */

public class InnerRecyclerView extends RecyclerView {
    private int downY = 0;
    private int downX = 0;
    private boolean flingEnabled = false;

    private int scrollOffset = 0;
    private FlingHelper flingHelper;

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context) {
    }

    private OuterRecyclerView parentRecyclerView;

    /**
     * Walks up the ancestors until one is an OuterRecyclerView and caches the result. The view
     * must already be attached under such a parent on the first call.
     */
    public OuterRecyclerView findParentRecyclerView() {
        if (parentRecyclerView == null) {
            ViewParent parent = getParent();
            while (true) {
                if (parent instanceof OuterRecyclerView) {
                    break;
                }
                parent = parent.getParent();
            }

            parentRecyclerView = (OuterRecyclerView) parent;
        }

        return parentRecyclerView;
    }

    /**
     * True when the list cannot scroll further up. The outer grid manager lets itself scroll only
     * while this holds.
     */
    public boolean isScrollTop() {
        return !canScrollVertically(-1);
    }

    public boolean isScrollToBottom() {
        return !canScrollVertically(1);
    }
}
