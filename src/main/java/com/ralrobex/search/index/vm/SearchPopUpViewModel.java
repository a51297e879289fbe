/*
 * Requests search suggestion data: the pop-up keyword list, material matching typed keywords, and
 * search hints. A listener registered through observeDetailListener is stored. Each request lazily
 * creates one shared SearchPopUpFetcher and hands it the stored listener.
 */
package com.ralrobex.search.index.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.search.index.listener.ISearchPopUpListener;
import com.ralrobex.search.index.model.SearchPopUpFetcher;

/**
 * 搜索-联想词 相关逻辑的 处理类
 *
 */
public class SearchPopUpViewModel extends UIViewModel {

    private SearchPopUpFetcher mDataFetcher;

    private ISearchPopUpListener mDataListener;

    public void observeDetailListener(@NonNull LifecycleOwner owner,
                                      @NonNull ISearchPopUpListener listener) {
        if (null == mDataListener) {
            // The first registration keeps the wrapper returned by observe; later owners are
            // passed with that wrapper to observeRepeat.
            mDataListener = observe(owner, listener, ISearchPopUpListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void searchPopUpKeywordsList() {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchPopUpFetcher();
        }
        // The listener is passed on every call rather than at fetcher creation, so registering
        // late still reaches later requests.
        mDataFetcher.searchPopUpKeywordsList(mDataListener);
    }

    public void searchPopUpMaterial(String keywords, String businessTab, boolean autoShowFirstItemDetail) {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchPopUpFetcher();
        }
        // Keywords, business tab and the auto-show flag are passed through unchanged.
        mDataFetcher.searchPopUpMaterial(mDataListener, keywords,businessTab, autoShowFirstItemDetail);
    }

    public void getSearchHints() {
        if (mDataFetcher == null) {
            mDataFetcher = new SearchPopUpFetcher();
        }
        mDataFetcher.getSearchHints(mDataListener);
    }
}
