/*
 * Tells the adapter library's load-more footer which layout to inflate and which child ids to show
 * for the loading, failed and no-more states.
 */
package com.ralrobex.interactioncenter.activity.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralrobex.interactioncenter.R;

/**
 * 活动作品列表底部“加载更多”：加载中、加载失败（点击重试）、没有更多了
 */
public class EventLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids returned below refer to views inside this layout.
        return R.layout.layout_event_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.event_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.event_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.event_load_more_end;
    }
}
