/*
 * A BaseQuickAdapter for LiveChartletBean items that loads each item's image from its URL.
 */
package com.ralrobex.live.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.custom.room.LiveChartletBean;
import com.ralrobex.live.R;

public class RenovationListAdapter extends BaseQuickAdapter<LiveChartletBean, BaseViewHolder> {

    public RenovationListAdapter() {
        super(R.layout.iten_renovation);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveChartletBean info) {
        ImageView ivItemImg = holder.getView(R.id.item_img);
        // Registering the image as a child click view lets the host's item-child-click listener
        // receive taps on it.
        holder.addOnClickListener(R.id.item_img);
        com.ralrobex.common.imageglide.ImageUtils.getInstance().loadImage(ivItemImg, info.getImageUrl());
    }

}
