/*
 * Lets a lifecycle owner register a growth listener and starts both growth requests through one
 * lazily created fetcher.
 */
package com.ralrobex.common.growth;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class GrowthViewModel extends UIViewModel {
    private IGrowthDataListener mDataListener;
    private GrowthDataFetcher mDataFetcher;
    public void observeDataListener(LifecycleOwner owner, IGrowthDataListener dataListener){
        // The first registration keeps the object that observe returns. Later registrations go
        // through observeRepeat with that stored object.
        if(mDataListener == null){
            this.mDataListener = observe(owner,dataListener,IGrowthDataListener.class);
        } else {
            observeRepeat(owner, dataListener, mDataListener);
        }
    }

    public void getGrowthBasicInfo(String uid) {
        if (mDataFetcher == null) {
            // The fetcher keeps whatever listener is held when it is created, so
            // observeDataListener must run before the first request.
            mDataFetcher = new GrowthDataFetcher(mDataListener);
        }
        mDataFetcher.getGrowthBasicInfo(uid);
    }


    public void getGrowthLevelTaskInfo(String uid) {
        if (mDataFetcher == null) {
            mDataFetcher = new GrowthDataFetcher(mDataListener);
        }
        mDataFetcher.getGrowthLevelTaskInfo(uid);
    }
}
