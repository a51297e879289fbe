/*
 * View model that sends district data requests to a lazily built fetcher and delivers the results
 * to one listener registered through the base class.
 */
package com.ralrobex.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.listener.GetDistrictDataListener;
import com.ralrobex.model.GdDistrictDataFetcher;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

public class GdDistrictDataModel extends BaseViewModel {

    private GetDistrictDataListener mDataListener;

    private GdDistrictDataFetcher mDataFetcher;

    //订阅详情监听
    public void observeDetailListener(LifecycleOwner owner, GetDistrictDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, GetDistrictDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    //获取数据
    public void getDistrictData(String type) {
        // The fetcher is built once with the listener held at that moment, so
        // observeDetailListener must run before the first getDistrictData call.
        if(mDataFetcher == null){
            mDataFetcher = new GdDistrictDataFetcher(mDataListener);
        }
        mDataFetcher.getLocalDistrictData(type);
    }
}
