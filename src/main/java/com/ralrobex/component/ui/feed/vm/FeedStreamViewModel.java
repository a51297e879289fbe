/*
 * Hands feed-page requests to a lazily created FeedStreamDataFetcher and overwrites slots of a
 * loaded feed list with pinned items.
 */
package com.ralrobex.component.ui.feed.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentSourceRequestBean;

import java.util.List;

public class FeedStreamViewModel extends UIViewModel {
    private FeedStreamListener mDataListener;

    private FeedStreamDataFetcher fetcher;

    /**
     * The first call stores the value returned by observe. Later calls register the extra owner
     * and callback through observeRepeat against that stored value.
     */
    public void observeFeedListener(LifecycleOwner owner, FeedStreamListener l) {
        if (mDataListener == null) {
            mDataListener = observe(owner, l, FeedStreamListener.class);
        } else {
            observeRepeat(owner, l, mDataListener);
        }
    }

    /**
     * The fetcher is built once with mDataListener as it is at that moment, so observeFeedListener
     * must be called first. Otherwise the fetcher holds null and drops every request.
     */
    public void sendMorePage(ContentSourceRequestBean itemBean, int pageNum, int strategy, boolean isReSet) {
        if (fetcher == null) {
            fetcher = new FeedStreamDataFetcher(mDataListener);
        }

        fetcher.sendDataSourceRequest(itemBean, pageNum, strategy, isReSet);
    }

    /**
     * Overwrites rather than inserts: each item's sortValue is a 1-based slot shifted back by
     * layoutVersion. Example: sortValue 5 with layoutVersion 1 gives index 3, while sortValue 1
     * with layoutVersion 1 gives -1 and is skipped. When two items share an index, the later one
     * wins. Returns true if anything was replaced. feedDataList must be non-null whenever
     * meddleDataList has items.
     */
    public boolean handlerMeddleDataList(List<ContentBean> meddleDataList, List<ContentBean> feedDataList, int layoutVersion) {
        boolean flag = false;
        if (meddleDataList != null && meddleDataList.size() > 0) {
            /*给自定义内容插入数据*/
            int feedListSize = feedDataList.size();
            for (ContentBean contentBean : meddleDataList) {
                int sortValue = contentBean.getSortValue();

                int toIndex = sortValue - 1 - layoutVersion;
                if (toIndex < feedListSize && toIndex >= 0) {
                    feedDataList.set(toIndex, contentBean);
                    flag = true;
                }
            }
        }

        return flag;
    }
}
