/*
 * Binds a compilation feed row from a FeedBean into the item_compilations_normal layout: a rounded
 * cover loaded through ImageUtils, the content title, and the episode-count text.
 */
package com.ralrobex.component.ui.feed.provider;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.test.FeedBean;

/**
 * 合辑视图
 *
 */
public class CompilationsProvider extends BaseItemProvider<FeedBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.item_compilations_normal;
    }

    @Override
    public void convert(BaseViewHolder helper, FeedBean data, int position) {
        ImageView img_left = helper.getView(R.id.img_left);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_sets = helper.getView(R.id.tv_sets);
        // The last argument, 6, is passed as the corner size, and the default placeholder drawable
        // is supplied alongside the cover URL.
        ImageUtils.getInstance().loadUrlCircularImageView(img_left, data.getCoverUrl(), R.drawable.rmrb_placeholder_default, 6);
        tv_title.setText(data.getContentTitle());
        tv_sets.setText(data.getEpisodeNum());
    }

    /**
     * Returns 0, the key the multi-type adapter uses to send items to this provider. It must stay
     * distinct from the keys of the other providers registered in the same adapter.
     */
    @Override
    public int viewType() {
        return 0;
    }

}
