/*
 * Keeps one listener and a lazily created fetcher, and passes each page request from the list
 * screen to that fetcher, which reports results to the listener.
 */
package com.ralrobex.personalcentre.collection.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.personalcentre.collection.model.CollectionDataFetcher;

public class CollectionViewModel extends UIViewModel {

    private final static String TAG = "MyCollectionViewModel";

    private CollectionDataFetcher mDataFetcher;
    private CollectionDataListener mDataListener;

    public void observeDetailListener(LifecycleOwner owner, CollectionDataListener dataListener) {
        if (mDataListener == null) {
            // The first call keeps what observe returns. Later calls reattach the new owner and
            // listener through observeRepeat against that stored listener.
            mDataListener = observe(owner, dataListener, CollectionDataListener.class);
        } else {
            observeRepeat(owner, dataListener, mDataListener);
        }
    }

    public void getPeopleCollectListData(String userId, int pageNum, int pageSize, int contentFlag) {
        if (mDataFetcher == null) {
            // The fetcher is built on the first request with the listener held at that time, so
            // observeDetailListener must run first. The fetcher is reused afterwards.
            mDataFetcher = new CollectionDataFetcher(mDataListener);
        }
        mDataFetcher.getPeopleCollectListData(userId, pageNum, pageSize, contentFlag);
    }

    public void getSelfCollectListData(int pageNum, int pageSize, int contentFlag) {
        if (mDataFetcher == null) {
            mDataFetcher = new CollectionDataFetcher(mDataListener);
        }
        // The user id comes from SpUtils rather than from the caller.
        mDataFetcher.getSelfCollectListData(SpUtils.getUserId(), pageNum, pageSize, contentFlag);
    }

}
