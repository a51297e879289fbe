/*
 * Holds one registered IAreaLiveListener and a lazily made AreaDataFetcher for ranking requests.
 * The first observe call registers the listener, and later calls reuse it through observeRepeat.
 * Results go to that registered listener, so observe must come before rankingDataList.
 */
package com.ralrobex.component.ui.area.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class AreaViewModel extends UIViewModel {
    private IAreaLiveListener areaLiveListener;
    private AreaDataFetcher areaDataFetcher;

    public void observeAreanListener(LifecycleOwner lifecycleOwner, IAreaLiveListener listener) {
        if (areaLiveListener == null) {
            areaLiveListener = observe(lifecycleOwner, listener, IAreaLiveListener.class);
        } else {
            observeRepeat(lifecycleOwner, listener, areaLiveListener);
        }
    }

    public void rankingDataList(String rankingId) {
        if (areaDataFetcher == null) {
            areaDataFetcher = new AreaDataFetcher();
        }
        areaDataFetcher.rankingDataList(rankingId, areaLiveListener);
    }
}
