/*
 * Lays out a large news card from a ContentBean: a horizontal cover image, the program name and a
 * formatted update time, with a tap opening the item. prepareItem caches the three views through
 * initViews, and bindItem then fills them and sets the click listener.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.views.TextViewUtils;

public class ItemCardBigLayoutManagerNews extends ItemLayoutManager<ContentBean>{
    private SimpleDraweeView coverImage;
    private TextView titleView;
    private TextView itemTextView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_card_big_news;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        initViews(itemView);
    }

    private void initViews(View itemView) {
       coverImage = itemView.findViewById(R.id.cover_image);
       titleView = itemView.findViewById(R.id.title_text);
       itemTextView = itemView.findViewById(R.id.item_text);

    }

    @Override
    public void bindItem(View itemView, int itemPosition, final ContentBean  contentBean) {
        // A null bean returns before the listener is set, so no new listener is attached and the
        // views keep their old content.
        if (contentBean == null) {
            return;
        }

        TextViewUtils.setText(titleView,contentBean.getProgramName());
        // The raw update date is passed through TimeUtil.converTime before display instead of
        // being shown as stored.
        TextViewUtils.setText(itemTextView, TimeUtil.converTime(contentBean.getUpdateDate()));

        // The image URL from UiUtils.getHImgUrl is wrapped in a Uri before it reaches the Drawee
        // view.
        coverImage.setImageURI(Uri.parse(UiUtils.getHImgUrl(contentBean)));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessUtils.processPage(contentBean);
            }
        });

    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
