/*
 * Keeps one LikeAndCollectFetcher and points it at a listener before each status request.
 */
package com.ralrobex.component.ui.feed.vm;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.component.ui.feed.listener.ILikeAndCollectListener;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

import java.util.List;

public class LikeAndCollectViewModel extends BaseViewModel {
    private ILikeAndCollectListener mDataListener;
    private LikeAndCollectFetcher mFetcher;

    /**
     * The first call keeps the value observe returns. Later calls attach the extra owner and
     * callback to it through observeRepeat.
     */
    public void observeListener(LifecycleOwner owner, ILikeAndCollectListener l) {
        if (mDataListener == null) {
            mDataListener = observe(owner, l, ILikeAndCollectListener.class);
        } else {
            observeRepeat(owner, l, mDataListener);
        }
    }

    /**
     * Uses the listener stored by observeListener. If that has not run yet, the fetcher gets null
     * and results are dropped.
     */
    public void getLikeAndCollectStatus(List<JSONObject> mDataList) {
        if (mFetcher == null) {
            mFetcher = new LikeAndCollectFetcher(mDataListener);
        } else {
            mFetcher.setListener(mDataListener);
        }

        mFetcher.requestLikeAndCollect(mDataList);
    }

    /**
     * Swaps the given listener onto the shared fetcher. Because the fetcher reads its listener
     * when a response arrives, any request still pending also reports to this new listener.
     */
    public void getLikeAndCollectStatus(List<JSONObject> mDataList, ILikeAndCollectListener listener) {
        if (mFetcher == null) {
            mFetcher = new LikeAndCollectFetcher(listener);
        } else {
            mFetcher.setListener(listener);
        }

        mFetcher.requestLikeAndCollect(mDataList);
    }
}
