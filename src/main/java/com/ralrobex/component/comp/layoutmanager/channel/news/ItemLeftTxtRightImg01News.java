/*
 * Builds a one-span news row with the text on the left and the cover image on the right; its
 * binding matches ItemLeftImgRightTxt01News and differs only in layout and title view id.
 * prepareItem caches the cover, title and source-time views, and bindItem fills them from a
 * ContentBean before setting a tap handler that opens the item.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.calnolor.wheat.ability.tools.ResUtils;

public class ItemLeftTxtRightImg01News extends ItemLayoutManager<ContentBean> {
    private SimpleDraweeView coverImage;
    private TextView titleView;
    private TextView sourceTimeView;


    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_left_text_right_img_03_news;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        initViews(itemView);
    }

    private void initViews(View itemView) {
        coverImage = itemView.findViewById(R.id.cover_image);
        titleView = itemView.findViewById(R.id.title_text);
        sourceTimeView = itemView.findViewById(R.id.tv_view_source_time);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, final ContentBean  contentBean) {
        // A null bean returns before any view or listener is updated.
        if (contentBean == null) {
            return;
        }

        // The horizontal image URL from UiUtils is parsed into a Uri for the Drawee view.
        coverImage.setImageURI(Uri.parse(UiUtils.getHImgUrl(contentBean)));

        // Falling back to "" means a bean with no name clears the title instead of leaving the
        // recycled row's text.
        String titleText = "";
        if (!TextUtils.isEmpty(contentBean.getProgramName())) {
            titleText = contentBean.getProgramName();
        }
        titleView.setText(titleText);

        String sourceStr = "";
        if (!TextUtils.isEmpty(contentBean.getProgramSource())) {
            sourceStr = contentBean.getProgramSource();
        }
        // The resource combines the source, or "" when it is missing, with the converted update
        // date into a single line.
        final String playInfoStr = ResUtils.getString(R.string.comp_play_video_info_str,
                sourceStr, TimeUtil.converTime(contentBean.getUpdateDate()));
        sourceTimeView.setText(playInfoStr);

        // The listener captures contentBean, so a tap opens exactly the bean bound last.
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
