/*
 * Connects a screen to live-list loading. A listener is registered first, and list requests then
 * go through a fetcher that is built lazily and handed the stored listener.
 */
package com.ralrobex.personalcentre.live.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.live.model.LiveDataFetcher;

public class LiveViewModel extends UIViewModel {
    private LiveDataListener mDataListener;
    private LiveDataFetcher mDataFetcher;

    /**
     * 数据监听
     *
     * @param lifecycleOwner
     * @param liveDataListener
     */
    public void observeDetailListener(LifecycleOwner lifecycleOwner, LiveDataListener liveDataListener) {
        // The first call stores the value returned by observe. Later calls pass the new listener
        // through observeRepeat along with that stored value, so the field is assigned only once.
        if (mDataListener == null) {
            mDataListener = observe(lifecycleOwner, liveDataListener, LiveDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, liveDataListener, mDataListener);
        }
    }

    /**
     * 发布列表
     *
     * @param title
     * @param liveaId
     * @param page
     * @param pageSize
     * @param sort
     */
    public void getPublishLiveList(String title,String liveaId,int page, int pageSize, int sort) {
        // The fetcher is created on the first request and keeps the listener field as it was at
        // that moment. observeDetailListener therefore has to run before the first request, or the
        // fetcher holds null.
        if (mDataFetcher == null) {
            mDataFetcher = new LiveDataFetcher(mDataListener);
        }
        mDataFetcher.getPublishLiveList(title,liveaId,page, pageSize, sort);
    }
}
