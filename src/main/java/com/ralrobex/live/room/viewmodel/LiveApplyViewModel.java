/*
 * Routes the live-apply screen's cover submission and image upload through one
 * LiveApplyDataFetcher built on first use. observeLiveCoverListener records the listener. Each
 * request method then re-installs that listener on the fetcher before calling it, so a fetcher
 * built before registration still gets the current listener.
 */
package com.ralrobex.live.room.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.room.listen.ILiveApplyListener;
import com.ralrobex.live.room.model.LiveApplyDataFetcher;

import java.io.IOException;

public class LiveApplyViewModel extends UIViewModel {

    private final static String TAG = "LiveApplyViewModel";
    private ILiveApplyListener liveCoverListener;
    private LiveApplyDataFetcher liveCoverDataFetcher;

    public void observeLiveCoverListener(LifecycleOwner owner, ILiveApplyListener listener) {
        if (liveCoverListener == null) {
            liveCoverListener = observe(owner, listener, ILiveApplyListener.class);
        } else {
            observeRepeat(owner, listener, liveCoverListener);
        }
    }

    public void sendLiveCover(String t, String ownerId, String liveName) {
        Logger.t(TAG).i("sendLiveCover");
        if (liveCoverDataFetcher == null) {
            liveCoverDataFetcher = new LiveApplyDataFetcher(liveCoverListener);
        }
        // Re-set on every call, because the fetcher may have been constructed while
        // liveCoverListener was still null.
        liveCoverDataFetcher.setLiveApplyDataFetcher(liveCoverListener);
        liveCoverDataFetcher.sendLiveCover(t, ownerId, liveName);
    }

    public void sendUploadImage(String liveApplyId, String type, String filePath) {
        Logger.t(TAG).i("sendUploadImage");
        if (liveCoverDataFetcher == null) {
            liveCoverDataFetcher = new LiveApplyDataFetcher(liveCoverListener);
        }
        liveCoverDataFetcher.setLiveApplyDataFetcher(liveCoverListener);
        try {
            liveCoverDataFetcher.uploadImage(liveApplyId, type, filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
