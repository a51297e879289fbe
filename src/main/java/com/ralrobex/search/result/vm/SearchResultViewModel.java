/*
 * Wraps a search-result data fetcher for the UI layer. A listener is registered through
 * observeDetailListener, then search, recommendation and video-detail requests all go to one
 * lazily created SearchResultFetcher.
 */
package com.ralrobex.search.result.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.ui.channel.listener.IContentDetailListener;
import com.ralrobex.search.result.listener.SearchResultListener;
import com.ralrobex.search.result.model.SearchResultFetcher;

public class SearchResultViewModel extends UIViewModel {

    private SearchResultFetcher mDataFetcher;

    private SearchResultListener mDataListener;

    public void observeDetailListener(LifecycleOwner owner, SearchResultListener listener) {
        if (mDataListener == null) {
            // The first registration keeps the value returned by observe; later calls hand the
            // existing one to observeRepeat instead of replacing it.
            mDataListener = observe(owner, listener, SearchResultListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    /**
     * 搜索
     */
    public void searchListData(int page, int pageSize, String keywords, String sortType) {
        if (mDataFetcher == null) {
            // Captures whatever mDataListener holds now, so observeDetailListener should run
            // before the first search or recommendation request.
            mDataFetcher = new SearchResultFetcher(mDataListener);
        }
        mDataFetcher.searchListData(page, pageSize, keywords, sortType);
    }

    /**
     * 搜索-推荐
     */
    public void getRecommendVideoList() {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchResultFetcher(mDataListener);
        }
        mDataFetcher.searchRecommend();
    }

    /**
     * 获取视频详情
     */
    public void getVideoDetailData(String ipUrl, IContentDetailListener listener) {
        if (mDataFetcher == null) {
            // If this path runs first, the fetcher is built without the data listener, and later
            // search calls reuse that same instance.
            mDataFetcher = new SearchResultFetcher();
        }
        mDataFetcher.getVideoDetailData(ipUrl, listener);
    }

}
