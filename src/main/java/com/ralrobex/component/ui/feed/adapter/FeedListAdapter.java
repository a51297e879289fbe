/*
 * Feed adapter that picks a row provider from each FeedBean's type. getViewType maps types 3 and 5
 * to themselves and everything else to 2, including a null item. registerItemProvider installs the
 * activity, video and live providers that render these types. The ThumbViewModel, video count and
 * column spacing from the constructor are passed on to the video and live providers. They must be
 * assigned before finishInitialize, which in this library is what calls registerItemProvider.
 */
package com.ralrobex.component.ui.feed.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.component.ui.feed.provider.ActivityProviderScroll;
import com.ralrobex.component.ui.feed.provider.LiveProvider;
import com.ralrobex.component.ui.feed.provider.VideoProvider;
import com.ralrobex.entity.custom.test.FeedBean;

import java.util.List;

/**
 * 下拉刷新适配器
 */

@SuppressWarnings("unchecked")
public class FeedListAdapter extends MultipleItemRvAdapter<FeedBean, BaseViewHolder> {

    private ThumbViewModel thumbViewModel;
    private int refresh_count;
    private int push_up_count;
    private String startegy = "first_load";
    private int videoNumbers;
    private int columnDistance;

    public FeedListAdapter(List<FeedBean> data,ThumbViewModel thumbViewModel,int videoNumbers, int columnDistance) {
        super(data);
        this.thumbViewModel=thumbViewModel;
        this.videoNumbers = videoNumbers;
        this.columnDistance = columnDistance;
        finishInitialize();
    }

    @Override
    protected int getViewType(FeedBean item) {
        if (item == null) {
            // A null item falls back to 2, like any unlisted type, so item.getType() is never
            // called on null.
            return 2;
        }
        int type = item.getType();
        switch (type) {
            case 3:
                return 3;
            case 5:
                return 5;
            default:
                return 2;
        }
    }

    @Override
    public void registerItemProvider() {
        // ActivityProviderScroll declares view type 5, so items of type 5 render with it.
        mProviderDelegate.registerProvider(new ActivityProviderScroll());
        mProviderDelegate.registerProvider(new VideoProvider(this,thumbViewModel, videoNumbers, columnDistance));
        mProviderDelegate.registerProvider(new LiveProvider(this,thumbViewModel, columnDistance));
    }

    public int getRefresh_count() {
        // Adds both counters and then one: refresh_count 0 and push_up_count 4 give 5.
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
