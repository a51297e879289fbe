/*
 * Scroll listener for a vertical RecyclerView that forwards each scroll event to the adapter and
 * asks for more data before the end of the list is reached. Each onScrolled call finds the last
 * visible position for the attached layout manager. It compares that position with the item count
 * minus a threshold derived from dataSize. When the position passes that point during a downward
 * scroll, it clears oneAheadLoadMore and calls the OnAheadLoadListener once. The caller must call
 * setOneAheadLoadMore(true) to arm the next preload.
 */
package com.ralrobex.component.ui.nested;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutManagerScrollListener;

/**
 * description 垂直方向的加载更多监听器
 **/
public class VerticalLoadScrollListener extends RecyclerView.OnScrollListener {

    /** 最后可见的item位置 **/
    private int lastVisibleItem;
    /** 滚动的状态 **/
    private int scrollState = 0;
    /** 适配器 **/
    private BaseAdapter adapter;
    /** 提前加载更多数据监听器 **/
    private OnAheadLoadListener listener;
    /** 父类的RecyclerView标识 **/
    private boolean parentRecyclerViewFlag = false;
    /** 瀑布流各列最后可见的item位置 **/
    private int[] lastVisiblePositions;
    private InnerRecyclerView recyclerView;
    /** 数据总条数 **/
    private int dataSize = 20;
    /** 滚动的高度y **/
    private int scrollDy;
    /** 是否开启一次预加载更多数据 **/
    private boolean oneAheadLoadMore = true;

    /**
     * The adapter must also implement ILayoutManagerScrollListener, because both scroll callbacks
     * cast it to that interface.
     */
    public VerticalLoadScrollListener(BaseAdapter adapter, OnAheadLoadListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Passing true re-arms the preload; onScrolled sets the flag to false each time it fires.
     */
    public void setOneAheadLoadMore(boolean oneAheadLoadMore) {
        this.oneAheadLoadMore = oneAheadLoadMore;
    }

    public boolean isOneAheadLoadMore() {
        return oneAheadLoadMore;
    }

    public void setmRecyclerview(InnerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setParentRecyclerViewFlag(boolean parentRecyclerViewFlag) {
        this.parentRecyclerViewFlag = parentRecyclerViewFlag;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ((ILayoutManagerScrollListener) adapter).onScrolled(recyclerView, dx, dy);
        scrollDy = dy;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Sized from the layout's span count and reused on later scrolls until that count
            // changes.
            if (lastVisiblePositions == null || lastVisiblePositions.length != staggeredGridLayoutManager.getSpanCount()) {
                lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }

            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            // For a staggered grid the furthest span decides: with per-span last positions {7, 9,
            // 8}, the last visible item is 9.
            int firstPosition = this.findMaxPosition(lastVisiblePositions);
            lastVisibleItem = firstPosition;
            // When the top item is visible again, span assignments are invalidated so the
            // staggered columns are assigned anew.
            if (getFirstVisibleItem(recyclerView) == 0) {
                invalidateSpans(recyclerView);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Requiring visibleItemCount > 0 keeps an empty or not yet laid out list from triggering a
        // preload.
        int visibleItemCount = layoutManager.getChildCount();
        // Example: dataSize 20 gives a threshold of 6, so with 40 items the callback fires once
        // lastVisibleItem reaches 34 during a downward scroll.
        int totalItemCount = layoutManager.getItemCount();
        //dataSize大于0：有数据时才需要加载更多
        //lastVisibleItem >= totalItemCount - getAheadLoadThreshold()：达到目标位置
        //scrollDy>0：向下滚动
        //oneAheadLoadMore：是否开启一次预加载更多数据
        if (dataSize > 0 && visibleItemCount > 0 && lastVisibleItem >= totalItemCount - getAheadLoadThreshold() && scrollDy > 0 && oneAheadLoadMore) {
            //防止进入多次调用回调方法
            oneAheadLoadMore = false;
            if (listener != null) {
                listener.aheadLoadMoreData();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ((ILayoutManagerScrollListener) adapter).onScrollStateChanged(recyclerView, newState);
        this.scrollState = newState;
    }

    private void invalidateSpans(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
        }
    }

    /**
     * Returns the smallest first-visible position across all staggered spans, or -1 when no
     * known layout manager is attached.
     */
    public int getFirstVisibleItem(RecyclerView recyclerView) {
        int firstVisibleItem;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
            // A fresh array is made on each call. The smallest first-visible position across spans
            // is returned, so the result is 0 as soon as any column shows item 0.
            int[] lastVisibleItemsPosition = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastVisibleItemsPosition);
            firstVisibleItem = lastVisibleItemsPosition[0];
            for (int value : lastVisibleItemsPosition) {
                if (value < firstVisibleItem) {
                    firstVisibleItem = value;
                }
            }
            return firstVisibleItem;
        } else if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Uses integer math: below 10 the threshold is 1, otherwise it is three per full ten. So 20 or
     * 25 give 6, and 35 gives 9.
     */
    private int getAheadLoadThreshold() {
        int dataSize = this.dataSize;
        if (dataSize < 10) {
            return 1;
        }
        return dataSize / 10 * 3;
    }

    /**
     * Expects at least one entry, which the staggered layout's span count supplies.
     */
    private int findMaxPosition(int[] lastPositions) {
        int maxPosition = lastPositions[0];
        for (int value : lastPositions) {
            if (value > maxPosition) {
                maxPosition = value;
            }
        }
        return maxPosition;
    }

    /**
     * A value of 0 or less turns preloading off, because onScrolled requires dataSize > 0; the
     * value also sets the threshold.
     */
    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * 提前加载更多数据的监听器
     */
    public interface OnAheadLoadListener {
        /**
         * 预加载数据
         */
        void aheadLoadMoreData();
    }
}
