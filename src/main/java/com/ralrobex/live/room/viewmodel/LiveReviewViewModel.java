/*
 * Requests live review data, either by a single key or as a batch, through one
 * LiveReviewDataFetcher. That fetcher is built on first use with the listener that
 * observerLiveReviewListener stored.
 */
package com.ralrobex.live.room.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.room.listen.ILiveReviewListener;
import com.ralrobex.live.room.model.LiveReviewDataFetcher;

public class LiveReviewViewModel extends UIViewModel {

    private ILiveReviewListener mListener;
    private LiveReviewDataFetcher liveReviewDataFetcher;

    public void observerLiveReviewListener(LifecycleOwner owner, ILiveReviewListener listener) {
        if (mListener == null) {
            mListener = observe(owner, listener, ILiveReviewListener.class);
        } else {
            observeRepeat(owner, listener, mListener);
        }
    }

    public void getDetailData(String keys){
        if (liveReviewDataFetcher == null) {
            // mListener is read only at construction and never re-set. observerLiveReviewListener
            // must therefore run before the first request from either method, or the fetcher is
            // built with null.
            liveReviewDataFetcher = new LiveReviewDataFetcher(mListener);
        }
        liveReviewDataFetcher.getDetailData(keys);
    }

    public void getBatchLiveReviewData(String key){
        if (liveReviewDataFetcher == null) {
            liveReviewDataFetcher = new LiveReviewDataFetcher(mListener);
        }
        liveReviewDataFetcher.getBatchLiveReviewData(key);
    }
}
