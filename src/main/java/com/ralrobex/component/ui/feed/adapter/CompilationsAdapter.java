/*
 * Multi-type RecyclerView adapter for the compilations list. getViewType returns 0 for every item,
 * so all rows go to the single CompilationsProvider registered in registerItemProvider. It also
 * holds refresh and pull-up counters and a strategy string, which callers set and read back.
 */
package com.ralrobex.component.ui.feed.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.ralrobex.component.ui.feed.provider.CompilationsProvider;
import com.ralrobex.entity.custom.test.FeedBean;

import java.util.List;

/**
 * 合集页面 adapter
 */
public class CompilationsAdapter extends MultipleItemRvAdapter<FeedBean, BaseViewHolder> {
    private int refresh_count;
    private int push_up_count;
    /**
     * Holds "first_load" until a caller replaces it through setStartegy.
     */
    private String startegy = "first_load";
    private int videoNumbers;
    private int columnDistance;
    public CompilationsAdapter(List<FeedBean> data, int videoNumbers, int columnDistance) {
        super(data);
        this.videoNumbers = videoNumbers;
        this.columnDistance = columnDistance;
        finishInitialize();
    }

    @Override
    protected int getViewType(FeedBean item) {
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CompilationsProvider());
    }

    public int getRefresh_count() {
        // Adds both counters and then one, so refresh_count 2 and push_up_count 3 give 6, and the
        // result is 1 before either is set.
        return refresh_count + push_up_count + 1;
    }

    public void setRefresh_count(int refresh_count) {
        this.refresh_count = refresh_count;
    }

    public int getPush_up_count() {
        return push_up_count;
    }

    public void setPush_up_count(int push_up_count) {
        this.push_up_count = push_up_count;
    }

    public String getStartegy() {
        return startegy;
    }

    public void setStartegy(String startegy) {
        this.startegy = startegy;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }
}
