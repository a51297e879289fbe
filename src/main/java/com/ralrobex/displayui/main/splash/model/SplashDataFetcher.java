/*
 * Requests the launch-screen ad for the device's stored location and the given size, and reports
 * the outcome to an ISplashListener that can be replaced at any time. Success reaches the listener
 * only through the four-argument onSuccess, which passes the bean with its MetaBean; the
 * one-argument overload casts and calls an empty handler. Special codes and errors both end in
 * onGetAdlFailed. downloadAdData is separate and hands the ad URL to ContentModelImpl.
 */
package com.ralrobex.displayui.main.splash.model;

import android.content.Context;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.content.model.impl.ContentModelImpl;
import com.ralrobex.displayui.main.splash.vm.ISplashListener;
import com.ralrobex.entity.response.LaunchPageBean;
import com.ralrobex.kittools.network.IDownloadListener;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;

import java.util.HashMap;

/**
 * 获取启动广告的数据管理类
 */
public class SplashDataFetcher extends BaseDataFetcher {

    private ISplashListener mListener;

    public SplashDataFetcher(ISplashListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The callbacks read this field when the response arrives, so a listener set after the request
     * started still gets the result; null silences them.
     */
    public void setmListener(ISplashListener mListener) {
        this.mListener = mListener;
    }






    public void getSplashAdInfo(String width,String height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("provinceCode", SpUtils.getProvinceCode());
        map.put("cityCode", SpUtils.getCityCode());
        // Only districtCode is replaced with an empty string when null; province and city go in as
        // stored.
        map.put("districtCode", SpUtils.getDistrictCode()==null?"":SpUtils.getDistrictCode());
        map.put("width",width);
        map.put("height",height);
        request(getRetrofit().getSplashAdInfo(map), new BaseObserver() {

            @Override
            public void onSuccess(Object data) {
                LaunchPageBean bean = (LaunchPageBean) data;
                handleLaunchPage(bean);
            }


            @Override
            protected void onSuccess(Object data,MetaBean metaBean,String message,int code) {
                LaunchPageBean bean = (LaunchPageBean) data;
                // The bean and MetaBean go to the listener; message and code are not forwarded.
                notifyAdSuccess(bean,metaBean,message,code);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) mListener.onGetAdlFailed(message);
            }

            protected void notifyAdSuccess(LaunchPageBean bean,MetaBean metaBean,String message,int code) {
                if (mListener != null) mListener.onGetAdlSuccess(bean,metaBean);
            }

            public void handleLaunchPage(LaunchPageBean bean) {

            }

            @Override
            public void _onError(String message) {
                if (mListener != null) mListener.onGetAdlFailed(message);
            }
        });
    }


    public  void downloadAdData(Context context, String adUrl, IDownloadListener listener){
        ContentModelImpl contentModel=new ContentModelImpl();
        // The application context is passed on instead of the caller's context.
        contentModel.downloadAdData(context.getApplicationContext(), adUrl, listener);
    }

}
