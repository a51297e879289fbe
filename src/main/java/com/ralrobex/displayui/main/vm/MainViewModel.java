/*
 * Drives the main screen's network requests and routes their results to observed callbacks. Each
 * of the three observe methods keeps the first value returned by observe and passes later
 * listeners to observeRepeat. A single lazily created MainDataFetcher serves the bottom bar, user
 * status, creator info and live list requests, and is given the matching listener before each
 * request. Config data uses its own fetcher, which captures its listener only when first built.
 */
package com.ralrobex.displayui.main.vm;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.model.ConfigDataFetcher;
import com.ralrobex.displayui.main.model.MainDataFetcher;

public class MainViewModel extends UIViewModel {

    private static final String TAG = "MainViewModel";

    private IMainDataListener mDataListener;
    private IConfigDataListener mConfigDataListener;
    private MainDataFetcher mDataFetcher;
    private ConfigDataFetcher mConfigDataFetcher;
    private IMainLiveListener mLiveListener;


    public void observeMainListener(LifecycleOwner owner, IMainDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IMainDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }
    public void observeMainLiveListener(LifecycleOwner owner, IMainLiveListener listener) {
        if (mLiveListener == null) {
            mLiveListener = observe(owner, listener, IMainLiveListener.class);
        } else {
            observeRepeat(owner, listener, mLiveListener);
        }
    }
    public void observeConfigDataListener(LifecycleOwner owner, IConfigDataListener listener) {
        if (mConfigDataListener == null) {
            mConfigDataListener = observe(owner, listener, IConfigDataListener.class);
        } else {
            observeRepeat(owner, listener, mConfigDataListener);
        }
    }

    public void getBottomBarData(boolean mBoolean){
        Logger.t(TAG).i("getBottomBarData");
        if (mDataFetcher == null) {
            mDataFetcher = new MainDataFetcher();
        }
        // Rebinds the data listener on each call, since the fetcher is shared and may have been
        // created before observeMainListener ran.
        mDataFetcher.MainDataFetcher(mDataListener);
        mDataFetcher.getBottomBarData();

    }

    public void qryUserStatus(){
        Logger.t(TAG).i("qryUserStatus");
        if (mDataFetcher == null) {
            mDataFetcher = new MainDataFetcher();
        }
        mDataFetcher.MainDataFetcher(mDataListener);
        mDataFetcher.qryUserStatus();
    }

    public void getCreatorInfo(){
        Logger.t(TAG).i("qryUserStatus");
        if (mDataFetcher == null) {
            mDataFetcher = new MainDataFetcher();
        }
        mDataFetcher.MainDataFetcher(mDataListener);
        mDataFetcher.getCreatorInfo();

    }
    public void queryLiveList(){
        if (mDataFetcher == null) {
            mDataFetcher = new MainDataFetcher();
        }
        // Binds the live listener rather than the data listener, so live results reach
        // IMainLiveListener.
        mDataFetcher.MainDataLiveFetcher(mLiveListener);
        mDataFetcher.queryLiveList();

    }


    public void getConfigData() {
        if (mConfigDataFetcher == null) {
            // Takes the listener held at first use and is never rebound, so
            // observeConfigDataListener must be called before the first getConfigData.
            mConfigDataFetcher = new ConfigDataFetcher(mConfigDataListener);
        }
        mConfigDataFetcher.getConfigData();
    }


}
