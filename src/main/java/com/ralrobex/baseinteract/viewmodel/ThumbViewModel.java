/*
 * Fetches thumb data from a key-value map through a ThumbDataFetcher created on the first request,
 * reporting to the listener registered via observeThumbListener.
 */
package com.ralrobex.baseinteract.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.baseinteract.listen.ThumbListener;
import com.ralrobex.baseinteract.model.ThumbDataFetcher;
import com.ralrobex.common.UIViewModel;

import java.util.Map;

public class ThumbViewModel extends UIViewModel {

    private ThumbListener thumbListener;

    public void observeThumbListener(LifecycleOwner owner, ThumbListener listener) {
        if (thumbListener == null) {
            thumbListener = observe(owner, listener, ThumbListener.class);
        } else {
            observeRepeat(owner, listener, thumbListener);
        }
    }

    private ThumbDataFetcher thumbDataFetcher;

    /**
     * The map is passed on as given. The fetcher keeps the thumbListener value from its creation,
     * so register the listener before the first call.
     */
    public void getThumbData(Map<String, String> map) {
        if (thumbDataFetcher == null) {
            thumbDataFetcher = new ThumbDataFetcher(thumbListener);
        }
        thumbDataFetcher.getThumbData(map);
    }
}
