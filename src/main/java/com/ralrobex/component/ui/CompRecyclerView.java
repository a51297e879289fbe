/*
 * A RecyclerView that tracks which item positions are on screen. It tells a listener when an item
 * first becomes visible, first becomes fully visible, or leaves the screen. A scroll listener
 * added in the constructor runs a visibility pass on every nonzero scroll and again when scrolling
 * settles to idle. Each pass stamps every visible child's position with one shared timestamp, then
 * treats any entry with a different stamp as gone. Nothing is tracked or dispatched until both a
 * layout manager and a listener are set.
 */
package com.ralrobex.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;

public class CompRecyclerView extends RecyclerView {
    private static String LOG_TAG = "CompRecyclerView";

    public interface OnItemVisibilityChangeListener {
        void onItemBecameInvisible(RecyclerView recyclerView, int position, int dx, int dy);

        void onItemBecameVisible(RecyclerView recyclerView, View itemView, int position, int dx, int dy);

        void onItemCompleteVisible(RecyclerView recyclerView, View itemView, int position, int dx, int dy);
    }

    // 表示上一次可见项目及其滚动结束的时间
    private SparseArray<Long> visibleTimes;

    // 表示完全可见的项目及其滚动结束的时间
    private SparseArray<Long> completelyVisibleTimes;

    /**
     * While this is null, the visibility passes return at once and both maps stay untouched.
     */
    private OnItemVisibilityChangeListener itemVisibilityListener;

    public CompRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CompRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerScrollListener();
        visibleTimes = new SparseArray<>();
        completelyVisibleTimes = new SparseArray<>();
    }

    private void registerScrollListener() {
        this.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A settled scroll triggers one more pass with zero deltas, so listeners see the final
            // state even though onScrolled ignores zero-delta calls.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchVisibilityChanges(0, 0);
            }
            // Everything from here only feeds the debug log line below; these positions are not
            // used for dispatch.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager == null) return;
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int totalCount = recyclerView.getAdapter().getItemCount();
            int firstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            Logger.t(LOG_TAG).d(firstVisibleItem + "//=" + totalCount + "//" + lastVisibleItem + "//" + firstCompletelyVisibleItem + "//" + lastCompletelyVisibleItem);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Zero-delta calls, such as those RecyclerView sends after a layout pass, are ignored
            // here.
            if (dy == 0 && dx == 0) return;
            dispatchVisibilityChanges(dx, dy);
        }
    };

    public void setOnItemVisibilityChangeListener(OnItemVisibilityChangeListener listener) {
        this.itemVisibilityListener = listener;
    }

    /**
     * horizontal and vertical are scroll deltas passed unchanged to every callback; the idle pass
     * sends 0, 0.
     */
    private void dispatchVisibilityChanges(int horizontal, int vertical) {
        if (getLayoutManager() == null || itemVisibilityListener == null) {
            return;
        }
        final int childCount = getChildCount();
        // With no children, both maps are emptied directly; no invisible callbacks are raised for
        // the cleared positions.
        if (childCount <= 0) {
            clearVisibleAndCompletelyVisibleItems();
            return;
        }

        // timestamp marker for visible/completelyVisible items
        final long now = System.currentTimeMillis();
        // All children share one timestamp, which notifyInvisibleItems and pruneCompleteVisible
        // later compare against: any entry not equal to it was not seen in this pass.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Keys are item positions, not child indexes, so an item keeps its entry as views are
            // recycled and children shift.
            final int position = getLayoutManager().getPosition(child);
            if (isItemVisible(child, false)) {
                // The callback fires only on the first pass that sees the position; later passes
                // just refresh its stamp. For example, an item seen in passes at t=100 and t=120
                // gets one onItemBecameVisible.
                if (visibleTimes.get(position) == null) {
                    this.itemVisibilityListener.onItemBecameVisible(this, child, position, horizontal, vertical);
                }
                visibleTimes.put(position, now);
                // Full visibility is checked only for children already found at least partly
                // visible.
                notifyCompleteVisible(child, position, now, horizontal, vertical);
            }
        }

        // Both sweeps must run after every child has been stamped with now; otherwise items just
        // seen would look stale.
        notifyInvisibleItems(now, horizontal, vertical);
        pruneCompleteVisible(now);
    }

    void clearVisibleAndCompletelyVisibleItems() {
        visibleTimes.clear();
        completelyVisibleTimes.clear();
    }

    /**
     * Compares the child's frame with the padded content area. Full visibility requires the child
     * to lie inside on both axes. Partial visibility is ruled out on an axis when the child ends
     * before the content start. For example, with content from 0 to 1080 and a child from -300 to
     * -10, -300 < 1080 and -10 < 0, so horizontalVisible is false.
     */
    private boolean isItemVisible(View child, boolean completely) {
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft();
        final int childTop = child.getTop();
        final int childRight = child.getRight();
        final int childBottom = child.getBottom();
        boolean horizontalCompletelyVisible = parentLeft <= childLeft && parentRight >= childRight;
        boolean horizontalVisible = !(childLeft < parentRight && childRight < parentLeft);
        boolean verticalCompletelyVisible = parentTop <= childTop && parentBottom >= childBottom;
        boolean verticalVisible = !(childTop < parentBottom && childBottom < parentTop);
        if (completely) {
            return horizontalCompletelyVisible && verticalCompletelyVisible;
        }
        return horizontalVisible && verticalVisible;
    }

    private void notifyCompleteVisible(View child, int position, long now, int horizontal, int vertical) {
        // Mirrors the partial-visibility check in dispatchVisibilityChanges: only the first full
        // sighting calls back, and each later pass refreshes the stamp.
        if (isItemVisible(child, true)) {
            if (completelyVisibleTimes.get(position) == null) {
                this.itemVisibilityListener.onItemCompleteVisible(this, child, position, horizontal, vertical);
            }
            completelyVisibleTimes.put(position, now);
        }
    }

    private void notifyInvisibleItems(long now, int horizontal, int vertical) {
        // Walks backward so that removing the current index does not shift the entries still to be
        // visited.
        for (int i = visibleTimes.size() - 1; i >= 0; i--) {
            final int position = visibleTimes.keyAt(i);
            // remove items cached that are no longer to be visible
            if (visibleTimes.get(position, -1L) != now) {
                visibleTimes.remove(position);
                // Only positions in this map can get this callback, so an item must first have
                // been reported visible.
                this.itemVisibilityListener.onItemBecameInvisible(this, position, horizontal, vertical);
            }
        }
    }

    /**
     * Drops full-visibility entries not stamped this pass without any callback, so an item that
     * becomes fully visible again later fires onItemCompleteVisible again.
     */
    private void pruneCompleteVisible(long now) {
        for (int i = completelyVisibleTimes.size() - 1; i >= 0; i--) {
            final int position = completelyVisibleTimes.keyAt(i);
            // remove items cached that are no longer completely visible
            if (completelyVisibleTimes.get(position, -1L) != now) {
                completelyVisibleTimes.remove(position);
            }
        }
    }


    /**
     * 通知布局管理器，数据变化
     */
    public void noticeLayoutManager(int index) {
        // Acts only when the adapter is a LayoutAdapter; index selects which item layout manager
        // gets replaceDataListen.
        if (getAdapter() instanceof LayoutAdapter) {
            LayoutAdapter adapter = (LayoutAdapter) getAdapter();
            ItemLayoutManager layoutManager = adapter.getIndex().getItemLayoutManagers().get(index);
            layoutManager.replaceDataListen();
        }
    }

}
