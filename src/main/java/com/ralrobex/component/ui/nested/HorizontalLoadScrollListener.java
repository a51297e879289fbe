/*
 * Fires a one-shot load-more request for a horizontally scrolling list that is near its end.
 * onScrolled records the last deltas and the highest visible adapter position.
 * onScrollStateChanged then compares that position with the item count and, if the last step moved
 * forward, calls the listener once and disarms itself. Only setOneAheadLoadMore re-arms it.
 */
package com.ralrobex.component.ui.nested;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * @description 设置预加载的滑动监听，在倒数第1个呈现 设置setOneAheadLoadMore
 */

public class HorizontalLoadScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Guard that makes the request fire once. It is cleared when the request fires and set again
     * only through setOneAheadLoadMore.
     */
    private boolean oneAheadLoadEnabled = true;

    private int[] lastVisiblePositions;
    private int lastVisiblePosition;

    /**
     * How many trailing items count as near the end. A value of 0 or less turns the trigger off.
     */
    private int dataSize = 20;

    private OnAheadLoadListener aheadLoadListener;

    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Only the latest deltas are kept, so the check in onScrollStateChanged uses the direction of
     * the last scroll step.
     */
    private int scrollX;
    private int scrollY;

    public HorizontalLoadScrollListener(OnAheadLoadListener aheadLoadListener) {
        this.aheadLoadListener = aheadLoadListener;
    }

    public void setOneAheadLoadMore(boolean enabled) {
        this.oneAheadLoadEnabled = enabled;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.scrollX = dx;
        this.scrollY = dy;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The array is reused and reallocated only when the span count changes.
            if (lastVisiblePositions == null || lastVisiblePositions.length != staggeredGridLayoutManager.getSpanCount()) {
                lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }

            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            lastVisiblePosition = findMaxPosition(lastVisiblePositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Checked on every state change, including the start of a drag, not only when scrolling
        // stops.
        this.scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        /*可以使用，倒数第x个item进行控制*/
        int childCount = layoutManager.getChildCount();
        int totalCount = layoutManager.getItemCount();

        /*拖到最后一个了*/
        if (dataSize > 0 && childCount > 0 && lastVisiblePosition >= totalCount - getDataSize()
                && scrollX > 0 && oneAheadLoadEnabled) {
            // Disarmed before the listener is called, so later state changes cannot fire again
            // until the guard is re-armed. Example: with 50 items and dataSize 20, it fires once
            // the last visible position reaches 30 and the last dx was positive. A leftward step
            // or an empty list never fires.
            oneAheadLoadEnabled = false;

            if (aheadLoadListener != null) {
                aheadLoadListener.aheadLoadMoreData();
            }
        }
    }

    private int getDataSize() {
        return dataSize;
    }

    // 找到最大的位置
    private int findMaxPosition(int[] positions) {
        // Spans with no visible item report -1, which never exceeds a real position. The array
        // must hold at least one entry.
        int maxPos = positions[0];
        for (int pos : positions) {
            if (pos > maxPos) {
                maxPos = pos;
            }
        }
        return maxPos;
    }

    public void setDataSize(int size) {
        this.dataSize = size;
    }

    /**
     * @description 提前加载监听
     */
    public interface OnAheadLoadListener {
        //滑动预加载加载更多数据
        void aheadLoadMoreData();
    }
}
