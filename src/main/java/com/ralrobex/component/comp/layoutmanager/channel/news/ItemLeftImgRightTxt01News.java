/*
 * Builds a one-span news row with the cover image on the left and, on the right, the program name
 * above a line combining source and update time, all from a ContentBean. prepareItem caches the
 * three views through initViews; bindItem fills them and installs a click listener that opens the
 * item.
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

public class ItemLeftImgRightTxt01News extends ItemLayoutManager<ContentBean>{
    private SimpleDraweeView coverImage;
    private TextView titleView;
    private TextView sourceTimeView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_left_img_right_text_01_news;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        initViews(itemView);
    }

    private void initViews(View itemView) {
        coverImage = itemView.findViewById(R.id.cover_image);
        titleView = itemView.findViewById(R.id.tv_name);
        sourceTimeView = itemView.findViewById(R.id.tv_view_source_time);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, final ContentBean  contentBean) {
        // A null bean returns early, so the old views and the old click listener stay.
        if (contentBean == null) {
            return;
        }

        coverImage.setImageURI(Uri.parse(UiUtils.getHImgUrl(contentBean)));

        // An empty or null program name becomes "", so the title is always cleared rather than
        // left with the previous row's text.
        String titleText = "";
        if (!TextUtils.isEmpty(contentBean.getProgramName())) {
            titleText = contentBean.getProgramName();
        }
        titleView.setText(titleText);

        // The same fallback applies to the source, so a bean with no source still formats, with an
        // empty first argument.
        String sourceStr = "";
        if (!TextUtils.isEmpty(contentBean.getProgramSource())) {
            sourceStr = contentBean.getProgramSource();
        }
        // The info line is the string resource filled with two arguments: the source (or "") and
        // the converted update date.
        final String playInfoStr = ResUtils.getString(R.string.comp_play_video_info_str,
                sourceStr, TimeUtil.converTime(contentBean.getUpdateDate()));
        sourceTimeView.setText(playInfoStr);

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
