/*
 * Holds the splash screen's observed callbacks and starts ad data downloads. Each observe method
 * stores the value returned by observe the first time and hands later listeners to observeRepeat
 * with that stored value. downLoadAdData reuses one SplashDataFetcher, pointing it at the current
 * splash listener before each download, and passes the caller's IDownloadListener straight
 * through.
 */
package com.ralrobex.displayui.main.splash.vm;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.vm.IMainDataListener;
import com.ralrobex.displayui.main.splash.model.SplashDataFetcher;
import com.ralrobex.kittools.network.IDownloadListener;

public class SplashViewModel extends UIViewModel {

    private static final String TAG = "SplashViewModel";

    private ISplashListener splashListener;
    private IMainDataListener mainDataListener;
    private SplashDataFetcher splashDataFetcher;


    public void observeSplashListener(LifecycleOwner owner, ISplashListener listener) {
        if (splashListener == null) {
            splashListener = observe(owner, listener, ISplashListener.class);
        } else {
            observeRepeat(owner, listener, splashListener);
        }
    }
    public void observMainDataListener(LifecycleOwner owner, IMainDataListener listener) {
        if (mainDataListener == null) {
            mainDataListener = observe(owner, listener, IMainDataListener.class);
        } else {
            observeRepeat(owner, listener, mainDataListener);
        }
    }


    public void downLoadAdData(Context context, String url, IDownloadListener listener){
        if(splashDataFetcher == null){
            splashDataFetcher = new SplashDataFetcher(splashListener);
        } else {
            // Refreshes the fetcher's listener on every later call, so a fetcher built before
            // observeSplashListener ran, and so holding null, picks up the registered one.
            splashDataFetcher.setmListener(splashListener);
        }
        splashDataFetcher.downloadAdData(context, url, listener);
    }

}
