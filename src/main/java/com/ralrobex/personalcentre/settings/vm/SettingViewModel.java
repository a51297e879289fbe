/*
 * Queries and creates recommended-channel subscriptions through one SettingDataFetcher made on
 * first use, giving it the matching stored listener before each request. Each listener field is
 * set only by its first observe call, and later calls hand that same object to observeRepeat.
 */
package com.ralrobex.personalcentre.settings.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.settings.model.SettingDataFetcher;

public class SettingViewModel extends UIViewModel {


    private SettingDataFetcher settingDataFetcher;

    private IQueryCustomListener        iQueryCustomListener;
    private ICreateCustomListener       iCreateCustomListener;

    public SettingViewModel() {

    }

    public void observeQueryCustomListener(LifecycleOwner owner, IQueryCustomListener callback){
        if (iQueryCustomListener == null) {
            iQueryCustomListener = observe(owner,callback,IQueryCustomListener.class);
        } else {
            observeRepeat(owner,callback,iQueryCustomListener);
        }
    }
    /**
     * 查询推荐频道用户订阅关系
     */
    public void queryCustom() {
        if (settingDataFetcher == null) {
            settingDataFetcher = new SettingDataFetcher();
        }
        // Null is passed here if observeQueryCustomListener has not run yet.
        settingDataFetcher.setQueryCustomListener(iQueryCustomListener);
        settingDataFetcher.queryCustom();
    }


    public void observeCreateCustomListener(LifecycleOwner owner, ICreateCustomListener callback){
        if (iCreateCustomListener == null) {
            iCreateCustomListener = observe(owner,callback,ICreateCustomListener.class);
        } else {
            observeRepeat(owner,callback,iCreateCustomListener);
        }
    }
    /**
     * 订阅推荐频道
     */
    public void createCustom(int recChannelId) {
        if (settingDataFetcher == null) {
            settingDataFetcher = new SettingDataFetcher();
        }
        // Same order as queryCustom: the listener is set first, then the request is made with the
        // channel id, which this class forwards without any check.
        settingDataFetcher.setCreateCustomListener(iCreateCustomListener);
        settingDataFetcher.createCustom(recChannelId);
    }
}
