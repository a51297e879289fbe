/*
 * Requests live status for a string of ids through one lazily created LiveDataFetcher. Before each
 * request starts, the fetcher is pointed at the listener passed with that call.
 */
package com.ralrobex.component.ui.channel.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.component.ui.channel.model.LiveDataFetcher;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

public class LiveDataViewModel extends BaseViewModel {
    private LiveDataFetcher mLiveDataFetcher;
    private ILiveStatusListener mLiveStatusListener;

    /**
     * Keeps observe's result from the first registration and passes later registrations to
     * observeRepeat together with it.
     */
    public void observeLiveStatusListener(LifecycleOwner owner, ILiveStatusListener listener) {
        if (mLiveStatusListener == null) {
            mLiveStatusListener = observe(owner, listener, ILiveStatusListener.class);
        } else {
            observeRepeat(owner, listener, mLiveStatusListener);
        }
    }

    public void getLiveStatus(String liveIds, ILiveStatusListener listener) {
        // A null or empty id string is reported to the caller's listener as "liveIds empty" and no
        // fetcher is created. With a null listener the call just returns.
        if (TextUtils.isEmpty(liveIds)) {
            if (listener != null) {
                listener.onError("liveIds empty");
            }
            return;
        }
        if (mLiveDataFetcher == null) {
            mLiveDataFetcher = new LiveDataFetcher(listener);
        } else {
            mLiveDataFetcher.setLiveStatusListener(listener);
        }
        mLiveDataFetcher.getLiveStatus(liveIds);
    }
}
