/*
 * Renders the body of a news detail page as HTML fetched from the program's source URL.
 * prepareItem caches the HtmlTextView. bindItem checks that a source URL exists, then schedules a
 * task 50 ms later that downloads the page with Jsoup and posts its body HTML back to the view.
 * Network failures and null pointers inside the task are logged and leave the view unchanged.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.entity.custom.DetailPageBean;
import com.ralrobex.entity.custom.content.ProgramInfoBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ItemDetailNews01LayoutManager extends ItemContainerManager<DetailPageBean> {
    private static final String TAG = "ItemDetailNews01LayoutManager";

    /**
     * Read by the scheduled task when it runs, not when it is scheduled.
     */
    private HtmlTextView contentView;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_detail_news_01;
    }

    @Override
    public void prepareItem(View itemView, int itemPosition) {

        contentView = ViewUtils.findViewById(itemView,R.id.tv_news_detail);
    }

    @Override
    public void bindItem(View itemView, int itemPosition, DetailPageBean bean) {
        if (bean == null) {
            return;
        }

        ProgramInfoBean programInfoBean = bean.getProgramInfoBean();
        // Any missing link in the bean, source and URL chain stops the bind before a fetch is
        // scheduled.
        if (programInfoBean == null
                || programInfoBean.getSource() == null
                || StringUtils.isEmpty(programInfoBean.getSource().getSourceUrl())) {
            Logger.t(TAG).i("loadDetailData getSourceUrl is empty");
            return;
        }

        Logger.t(TAG).i("loadDetailData getSourceUrl:" + programInfoBean.getSource().getSourceUrl());

        /**
         * delay to load news content
         */
        ThreadPoolUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking network call; Jsoup's Element.toString gives the outer HTML of
                    // the body element, so the fetched string includes the body tag itself.
                    final String html = Jsoup.connect(programInfoBean.getSource().getSourceUrl()).get().body().toString();

                    // View.post moves setHtml onto the view's UI thread, because the task runs on
                    // the scheduler rather than on the thread that called bindItem.
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            // HtmlHttpImageGetter lets the HtmlTextView load images referenced in
                            // the fetched HTML.
                            contentView.setHtml(html,new HtmlHttpImageGetter(contentView));
                        }
                    });
                } catch (IOException e) {
                    Logger.t(TAG).e("loadDetailData IOException");
                }catch (NullPointerException e){
                    Logger.t(TAG).e("loadDetailData NullPointerException");
                }
            }
        }, 50,TimeUnit.MILLISECONDS);
    }

}
