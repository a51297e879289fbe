/*
 * Requests mourning mode data and reports it through an IMourningDataListener, registered once via
 * observe and afterwards via observeRepeat.
 */
package com.ralrobex.displayui.main.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.model.MourningDataFetcher;

public class MourningViewModel extends UIViewModel {

    private static final String TAG = "MourningViewModel";

    private IMourningDataListener dataListener;
    private MourningDataFetcher dataFetcher;

    public void observeMourningDataListener(LifecycleOwner owner, IMourningDataListener listener) {
        if (dataListener == null) {
            dataListener = observe(owner, listener, IMourningDataListener.class);
        } else {
            observeRepeat(owner, listener, dataListener);
        }
    }

    public void getMourningMode() {
        if (dataFetcher == null) {
            // Built once with the listener stored at that moment, so observeMourningDataListener
            // must run before the first getMourningMode.
            dataFetcher = new MourningDataFetcher(dataListener);
        }
        dataFetcher.mourningMode();
    }
}
