/*
 * StaggeredGridLayoutManager that logs and swallows an IndexOutOfBoundsException thrown while
 * laying out children, leaving that layout pass unfinished instead of crashing.
 */
package com.ralrobex.common.manager;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流：数据刷新时列表项错位引起的 IndexOutOfBoundsException 不再让应用崩溃
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The error is only logged; no new layout pass is requested here.
            Log.e("MyStaggeredGridLayoutManager", "onLayoutChildren", e);
        }
    }
}
