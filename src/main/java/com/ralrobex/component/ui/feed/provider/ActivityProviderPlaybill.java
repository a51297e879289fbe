/*
 * Row provider for view type 6 that inflates feed_item_activity_playbill and fills only its image
 * with the item's cover.
 */
package com.ralrobex.component.ui.feed.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.test.FeedBean;

public class ActivityProviderPlaybill extends BaseItemProvider<FeedBean, BaseViewHolder> {

    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.feed_item_activity_playbill;
    }

    @Override
    public void convert(BaseViewHolder helper, FeedBean item, int position) {
        ImageView thumb = helper.getView(R.id.iv_image);
        // The cover URL goes to iv_image through ImageUtils with rmrb_placeholder_default as the
        // placeholder. This provider binds no title and no click handling.
        ImageUtils.getInstance().loadAngleImage(thumb, item.getCoverUrl(), R.drawable.rmrb_placeholder_default);
    }
}
