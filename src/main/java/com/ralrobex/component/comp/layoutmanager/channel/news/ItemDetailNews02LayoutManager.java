/*
 * Fills the header of a news detail page (title, creation date, source, description and author)
 * from the program info inside a DetailPageBean. prepareItem caches the five TextViews and
 * bindItem writes to them through TextViewUtils. The bind only goes ahead when the program info
 * carries a non-empty source URL, although that URL is only logged here.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.entity.custom.DetailPageBean;
import com.ralrobex.entity.custom.content.ProgramInfoBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemDetailNews02LayoutManager extends ItemContainerManager<DetailPageBean>{
    private static final String TAG = "ItemDetailNews02LayoutManager";

    private TextView titleView;
    private TextView timeView;
    private TextView fromView;
    private TextView detailView;
    private TextView interviewerView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_detail_news_02;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {
        titleView = ViewUtils.findViewById(itemView,R.id.tv_news_title);
        timeView = ViewUtils.findViewById(itemView,R.id.tv_news_time);
        fromView = ViewUtils.findViewById(itemView,R.id.tv_news_from);
        detailView = ViewUtils.findViewById(itemView,R.id.tv_news_detail);
        interviewerView = ViewUtils.findViewById(itemView,R.id.tv_news_interviewer);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, DetailPageBean data) {
        if (data == null) {
            return;
        }

        ProgramInfoBean programInfoBean = data.getProgramInfoBean();
        // The same guard as the HTML detail item: with no program info, no source or an empty
        // source URL, the method logs and returns, and all five views keep their previous text.
        if (programInfoBean == null
                || programInfoBean.getSource() == null
                || StringUtils.isEmpty(programInfoBean.getSource().getSourceUrl())) {
            Logger.t(TAG).i("loadDetailData getSourceUrl is empty");
            return;
        }

        Logger.t(TAG).i("loadDetailData getSourceUrl:" + programInfoBean.getSource().getSourceUrl());

        // Each field maps straight onto one cached view; none of the values is formatted, so the
        // creation date appears exactly as stored in the bean.
        TextViewUtils.setText(titleView,programInfoBean.getProgramName());
        TextViewUtils.setText(timeView,programInfoBean.getCreateDate());
        TextViewUtils.setText(fromView,programInfoBean.getProgramSource());
        TextViewUtils.setText(detailView,programInfoBean.getDescription());
        TextViewUtils.setText(interviewerView,programInfoBean.getProgramAuthor());

    }

}
