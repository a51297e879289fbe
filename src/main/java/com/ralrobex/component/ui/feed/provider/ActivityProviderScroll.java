/*
 * Row provider for view type 5, the value FeedListAdapter returns for items of type 5. It binds
 * the cover image and title into feed_item_activity_scroll.
 */
package com.ralrobex.component.ui.feed.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.kittools.string.StrUtils;

/**
 * 活动模块
 */

public class ActivityProviderScroll extends BaseItemProvider<FeedBean, BaseViewHolder> {
    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_activity_scroll;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FeedBean feedBean, int i) {
        ImageView thumb = baseViewHolder.getView(R.id.iv_image);
        ImageUtils.getInstance().loadAngleImage(thumb, feedBean.getCoverUrl(), R.drawable.rmrb_placeholder_default);
        // The title passes through StrUtils.getStringValue before it is set on tv_title. This
        // provider attaches no click listener to the row.
        baseViewHolder.setText(R.id.tv_title, StrUtils.getStringValue(feedBean.getTitle()));
    }
}
