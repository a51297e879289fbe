/*
 * Fetches pages of chartlet items through one LiveRenovationDataFetcher built on first use, and
 * sends results to the listener stored by observeLiveCoverListener.
 */
package com.ralrobex.live.room.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.room.listen.ILiveRenovationListener;
import com.ralrobex.live.room.model.LiveRenovationDataFetcher;

public class LiveRenovationViewModel extends UIViewModel {

    private final static String TAG = "LiveApplyViewModel";
    private ILiveRenovationListener liveRenovationListener;
    private LiveRenovationDataFetcher liveCoverDataFetcher;

    public void observeLiveCoverListener(LifecycleOwner owner, ILiveRenovationListener listener) {
        if (liveRenovationListener == null) {
            liveRenovationListener = observe(owner, listener, ILiveRenovationListener.class);
        } else {
            observeRepeat(owner, listener, liveRenovationListener);
        }
    }

    public void getChartlet(int curentPage, int limit) {
        if (liveCoverDataFetcher == null) {
            liveCoverDataFetcher = new LiveRenovationDataFetcher(liveRenovationListener);
        }
        // Re-installed on each call, so the fetcher uses the registered listener even if it was
        // built before registration.
        liveCoverDataFetcher.setLiveApplyDataFetcher(liveRenovationListener);
        // curentPage and limit are forwarded unchanged; no paging arithmetic happens here.
        liveCoverDataFetcher.getChartlet(curentPage, limit);
    }
}
