/*
 * Gives a view access to the like list: a lifecycle owner registers a LikeDataListener, and page
 * requests go to a LikeDataFetcher that is created on first use.
 */
package com.ralrobex.personalcentre.like.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.like.model.LikeDataFetcher;

public class LikeViewModel extends UIViewModel {
    private static final String TAG = "MyLikeViewModel";

    private LikeDataFetcher mDataFetcher;

    private LikeDataListener mDataListener;


    /**
     * The first call stores what observe returns; later calls register the new owner against that
     * stored listener through observeRepeat instead of replacing it.
     */
    public void observeDetailListener(LifecycleOwner owner, LikeDataListener iVMCallback) {
        if (mDataListener == null) {
            mDataListener = observe(owner, iVMCallback, LikeDataListener.class);
        } else {
            observeRepeat(owner, iVMCallback, mDataListener);
        }
    }

    public void getListData(int pageNum,int pageSize) {
        Logger.t(TAG).i("getListData");
        if (mDataFetcher == null) {
            // The fetcher keeps whatever listener exists when it is created, so
            // observeDetailListener needs to run before the first getListData.
            mDataFetcher = new LikeDataFetcher(mDataListener);
        }
        mDataFetcher.getData(pageNum,pageSize);
    }
}
