/*
 * Outer vertical list that reports per-item visibility and coordinates scrolling with a nested
 * InnerRecyclerView. A scroll listener registered in the constructor calls notifyVisibilityChanges
 * whenever the list moves or comes to rest. Each pass stamps every visible child's adapter
 * position with one timestamp in two SparseArrays and fires the visible and completely visible
 * callbacks for positions not yet recorded. Any recorded position left with an older stamp is
 * treated as gone. The GridLayoutManager it builds lets the outer list scroll only while the inner
 * list is at its top, and passes the inner list's bottom state to the load-more listener.
 */
package com.ralrobex.component.ui.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;

/**
 * @description 第一层RecyclerView，继承 {@link OuterRecyclerView}
 */
public class ColumnRecyclerView extends OuterRecyclerView {
    private static String TAG = ColumnRecyclerView.class.getSimpleName();

    /**
     * 是否启用默认第二层滑动
     */
    private boolean openDefaultFlag = false;

    /**
     * Maps an adapter position to the timestamp of the last pass that saw the item at least partly
     * visible. A position present here has already had onItemBecameVisible.
     */
    private final SparseArray<Long> visibleItemTimes;
    /**
     * Same bookkeeping for fully visible items. Entries are dropped silently, with no callback,
     * once a pass no longer sees them.
     */
    private final SparseArray<Long> completeVisibleItemTimes;
    private OnItemVisibilityChangeListener visibilityListener;
    private OnAllowEnableLoadMoreListener loadMoreListener;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // An idle state passes zero deltas, so listeners can tell a settle pass from a
            // movement pass.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyVisibilityChanges(0, 0);
            }

            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm != null) {
                int mFirstVisibleItem = lm.findFirstVisibleItemPosition();
                int mLastVisibleItem = lm.findLastVisibleItemPosition();
                int mTotalItemCount = recyclerView.getAdapter().getItemCount();
                int mFirstCompletelyVisibleItemPos = lm.findFirstCompletelyVisibleItemPosition();
                int mLastCompletelyVisibleItemPos = lm.findLastCompletelyVisibleItemPosition();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // RecyclerView also calls onScrolled with zero deltas after a layout, and those calls
            // are skipped here.
            if (dy != 0 || dx != 0) {
                notifyVisibilityChanges(dx, dy);
            }
        }
    };

    public ColumnRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getNestedScrollingChildView();

        visibleItemTimes = new SparseArray<>();
        completeVisibleItemTimes = new SparseArray<>();
    }

    /**
     * 是否启用默认第二层滑动
     *
     * @param openFlag
     */
    public void setOpenDefaultFlag(boolean openFlag) {
        this.openDefaultFlag = openFlag;
    }

    // registers the scroll listener that tracks item visibility
    private void getNestedScrollingChildView() {
        addOnScrollListener(scrollListener);
    }

    public void setOnItemVisibilityChangeListener(OnItemVisibilityChangeListener listener) {
        visibilityListener = listener;
    }

    public void setOnAllowEnableLoadMoreListener(OnAllowEnableLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Does nothing until both a layout manager and a visibility listener are set. With no
     * children, both maps are cleared without any invisible callbacks.
     */
    private void notifyVisibilityChanges(int dx, int dy) {
        if (getLayoutManager() != null && visibilityListener != null) {
            int childCount = getChildCount();
            if (childCount <= 0) {
                clearVisibleAndCompletelyVisibleItems();
                return;
            }

            // One timestamp per pass: every position seen now gets this value, so anything still
            // holding an older value was not seen.
            long time = System.currentTimeMillis();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);

                int position = getLayoutManager().getPosition(child);
                if (isViewVisible(child, /*completelyVisible*/ false)) {
                    if (visibleItemTimes.get(position) == null) {
                        visibilityListener.onItemBecameVisible(this, child, position, dx, dy);
                    }

                    visibleItemTimes.put(position, time);

                    // Complete visibility is only checked for children already found partly
                    // visible.
                    notifyCompleteVisible(child, position, time, dx, dy);
                }
            }

            // Runs after the loop so every current child is stamped before stale entries are
            // judged.
            notifyInvisibleItems(time, dx, dy);
            removeStaleCompleteVisible(time);

        }
    }

    /**
     * Walks from the end because entries are removed during the loop, and a removal at index i
     * leaves lower indices unchanged. The Long from get is unboxed, so the comparison is by value.
     * Example: positions 3, 4 and 5 are stamped at t1, and the next pass at t2 sees only 4 and 5,
     * so 3 still holds t1 and is reported invisible.
     */
    private void notifyInvisibleItems(long time, int dx, int dy) {
        for (int i = visibleItemTimes.size() - 1; i >= 0; i--) {
            int position = visibleItemTimes.keyAt(i);
            if (visibleItemTimes.get(position, -1L) != time) {
                visibleItemTimes.remove(position);
                visibilityListener.onItemBecameInvisible(this, position, dx, dy);
            }
        }
    }

    private void removeStaleCompleteVisible(long time) {
        for (int i = completeVisibleItemTimes.size() - 1; i >= 0; i--) {
            int position = completeVisibleItemTimes.keyAt(i);
            if (completeVisibleItemTimes.get(position, -1L) != time /*stale*/) {
                completeVisibleItemTimes.remove(position);
            }
        }
    }

    /**
     * Acts only when the adapter is a LayoutAdapter. The position indexes that adapter's list of
     * ItemLayoutManagers, so it must be within that list's range.
     */
    public void noticeLayoutManager(int position) {
        if (getAdapter() instanceof LayoutAdapter) {
            LayoutAdapter adapter = (LayoutAdapter) getAdapter();
            ItemLayoutManager itemLayoutManager = adapter.getIndex().getItemLayoutManagers().get(position);
            itemLayoutManager.replaceDataListen();
        }
    }

    void clearVisibleAndCompletelyVisibleItems() {
        visibleItemTimes.clear();
        completeVisibleItemTimes.clear();
    }

    private void notifyCompleteVisible(View child, int position, long time, int dx, int dy) {
        if (isViewVisible(child, /*completeVisible*/ true)) {
            if (completeVisibleItemTimes.get(position) == null) {
                visibilityListener.onItemCompleteVisible(this, child, position, dx, dy);
            }

            completeVisibleItemTimes.put(position, time);
        }
    }

    /**
     * Compares the child's edges with the parent box inside its padding. For complete visibility
     * the child must lie fully inside that box on both axes. Example: with top padding 10 and
     * height 500 less bottom padding 10, a child spanning 20 to 480 passes and one spanning 5 to
     * 100 fails.
     */
    private boolean isViewVisible(View child, boolean completeVisible) {
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();

        final int childLeft = child.getLeft();
        final int childTop = child.getTop();
        final int childRight = child.getRight();
        final int childBottom = child.getBottom();

        boolean flag1 = (parentLeft <= childLeft && parentRight >= childRight);
        boolean flag2 = !(childLeft < parentRight && childRight < parentLeft);
        boolean flag3 = (parentTop <= childTop && parentBottom >= childBottom);
        boolean flag4 = !(childTop < parentBottom && childBottom < parentTop);

        if (completeVisible) {
            return flag1 && flag3;
        } else {
            return flag2 && flag4;
        }
    }

    /**
     * Builds a new 12-span vertical manager on each call.
     */
    public GridLayoutManager getGridLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(this.getContext(), 12, RecyclerView.VERTICAL, false) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Exceptions during scrolling are logged and reported as zero pixels scrolled, so
                // the list simply does not move for that step.
                try {
                    return super.scrollVerticallyBy(dy, recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean canScrollVertically() {
                // isFeedCompChildRecyclerView comes from the parent class. When it yields no inner
                // list, the default rule applies.
                InnerRecyclerView innerRecyclerView = isFeedCompChildRecyclerView();
                if (innerRecyclerView == null) {
                    return super.canScrollVertically();
                }

                // Called on every canScrollVertically query, so the load-more listener receives
                // the inner list's bottom state repeatedly, not once per change.
                if (innerRecyclerView != null && loadMoreListener != null) {
                    loadMoreListener.onAllowEnableLoadMore(innerRecyclerView.isScrollToBottom());
                }

                // the outer list scrolls only while the inner list is at its top
                return innerRecyclerView.isScrollTop();
            }

            @Override
            public void addDisappearingView(View child) {
                try {
                    super.addDisappearingView(child);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        return manager;
    }

    /**
     * Receives the callbacks from notifyVisibilityChanges. pos is an adapter position, and dx and
     * dy are the deltas of the scroll that triggered the pass, or 0 when the list settled.
     */
    public interface OnItemVisibilityChangeListener {
        void onItemBecameVisible(RecyclerView rv, View hostView, int pos, int dx, int dy);

        void onItemCompleteVisible(RecyclerView rv, View hostView, int pos, int dx, int dy);

        void onItemBecameInvisible(RecyclerView rv, int pos, int dx, int dy);
    }
}
