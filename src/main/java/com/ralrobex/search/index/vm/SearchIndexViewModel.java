/*
 * Fetches the hot-word list for the search home page. Callers register a SearchIndexListener with
 * observeDetailListener, then call getSearchHotWordsList, which lazily creates a single
 * SearchIndexFetcher and runs the request.
 */
package com.ralrobex.search.index.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.index.listener.SearchIndexListener;
import com.ralrobex.search.index.model.SearchIndexFetcher;

/**
 * 搜索首页热榜
 *
 */

public class SearchIndexViewModel extends UIViewModel {

    private SearchIndexFetcher mDataFetcher;

    private SearchIndexListener mDataListener;

    public void observeDetailListener(@NonNull LifecycleOwner owner,
                                      @NonNull SearchIndexListener listener) {
        if (null == mDataListener) {
            // The first registration keeps the wrapper returned by observe; later owners are
            // passed with that wrapper to observeRepeat.
            mDataListener = observe(owner, listener, SearchIndexListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void getSearchHotWordsList(){
        if (null==mDataFetcher){
            // The fetcher is given the listener only here, at creation, so observeDetailListener
            // must run before the first request.
            mDataFetcher = new SearchIndexFetcher(mDataListener);
        }
        mDataFetcher.getSearchHotWordsList();
    }

}
