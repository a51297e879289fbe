/*
 * Lets the live-end screen request its data. observeSplashListener stores the listener returned by
 * observe, and getInfo builds a LiveEndDataFetcher with that listener on first use and reuses it
 * afterwards.
 */
package com.ralrobex.live.room.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.room.listen.ILiveEndListener;
import com.ralrobex.live.room.model.LiveEndDataFetcher;

public class LiveEndViewModel extends UIViewModel {

    private final static String TAG = "SplashViewModel";
    private ILiveEndListener listener;
    private LiveEndDataFetcher dataFetcher;

    public void observeSplashListener(LifecycleOwner owner, ILiveEndListener listener) {
        if (this.listener == null) {
            this.listener = observe(owner, listener, ILiveEndListener.class);
        } else {
            observeRepeat(owner, listener, this.listener);
        }
    }

    public void getInfo() {
        Logger.t(TAG).i("getSplashAdInfo");
        // The listener is passed only here, at construction, so it must be registered before the
        // first getInfo call.
        if (dataFetcher == null) {
            dataFetcher = new LiveEndDataFetcher(listener);
        }
        dataFetcher.getInfo();
    }
}
