/*
 * Fills a one-span news card from a ContentBean with a horizontal cover image, title, update date,
 * source and play length, and opens the item on tap. initViews caches five views during
 * prepareItem, and bindItem writes into them, so the two calls must run in that order on the same
 * view.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.views.TextViewUtils;

public class ItemBigImg03LayoutManager extends ItemLayoutManager<ContentBean> {
    SimpleDraweeView coverImage;
    TextView titleView;
    TextView playTimeView;
    TextView authorView;
    TextView timeView;


    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_big_static_img03;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        initViews(itemView);
    }

    private void initViews(View itemView) {
        coverImage = itemView.findViewById(R.id.cover_image);
        titleView = itemView.findViewById(R.id.tv_title);
        playTimeView = itemView.findViewById(R.id.tv_play_time);
        authorView = itemView.findViewById(R.id.tv_author);
        timeView = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, final ContentBean data) {
        // With null data no view is touched, so every field keeps the values of the previous bind,
        // but the click listener below is still replaced.
        if (data != null) {
            coverImage.setImageURI(UiUtils.getHImgUrl(data));
            TextViewUtils.setText(titleView, data.getProgramName());
            TextViewUtils.setText(timeView, data.getUpdateDate());
            TextViewUtils.setText(authorView, data.getProgramSource());
            // The play length comes from the nested source object, so it is set only when that
            // object exists; when it is missing, playTimeView keeps its old text.
            if (data.getSource() != null) {
                TextViewUtils.setText(playTimeView, data.getSource().getLengthTime());
            }
        }
        // The listener captures data, so a tap opens the item that was bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessUtils.processPage(data);
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
