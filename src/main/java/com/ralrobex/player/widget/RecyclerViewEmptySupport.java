/*
 * Switches between the list and a separate empty view according to the adapter's item count, and
 * can turn off scrolling in both directions. setAdapter moves one data observer from the previous
 * adapter to the new one and checks visibility at once. The observer overrides only onChanged, so
 * item-range notifications such as single inserts or removals do not switch the views.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以设置空view 增加滚动禁止开关等功能的recycleview
 */
public class RecyclerViewEmptySupport extends RecyclerView {
    //空布局view
    private View emptyView;
    //是否可以滚动标记
    private boolean canScroll = true;
    //当前注册了观察者的adapter
    private Adapter<?> observedAdapter;

    /**
     * Hides this list and shows emptyView when the count is 0, and does the reverse otherwise;
     * nothing changes until both an adapter and an empty view are set.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    RecyclerViewEmptySupport.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置是否可以滚动
     *
     * @param canScroll
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps a replaced adapter from toggling the views after it is gone.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
        }
        // Runs the check right away, because registering does not fire onChanged; setEmptyView
        // does not rerun it, so set the empty view before the adapter.
        dataObserver.onChanged();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false for every direction while scrolling is disabled, and otherwise defers to
        // RecyclerView.
        if (!canScroll) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!canScroll) {
            return false;
        }
        return super.canScrollHorizontally(direction);
    }

    /**
     * 设置空页面的view
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
