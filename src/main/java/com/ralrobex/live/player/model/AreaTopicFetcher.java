/*
 * A lazily created singleton that looks up topic data for an area given by province, city and
 * district codes. Each call takes its own callback, and no callback is stored in the instance, so
 * one shared instance can serve several callers. getInstance uses double-checked locking on a
 * volatile field, so concurrent first calls still create only one instance.
 */
package com.ralrobex.live.player.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.subject.AreaSubjectBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

public class AreaTopicFetcher extends BaseDataFetcher {

    private static  volatile  AreaTopicFetcher instance;

    private AreaTopicFetcher(){
    }

    public static AreaTopicFetcher getInstance(){
        if(instance==null){
            synchronized (AreaTopicFetcher.class){
                if(instance==null){
                    instance = new AreaTopicFetcher();
                }
            }
        }
        return  instance;
    }


    public void requestAreaInfoTopic(String province, String city, String country,  IAreaDataListener callback) {

        // The request is skipped only when all three codes are empty, and then the callback is
        // never called. If any one code is non-empty, all three keys are sent, blank ones
        // included.
        if(TextUtils.isEmpty(province)&&TextUtils.isEmpty(city)&&TextUtils.isEmpty(country)){
            return;
        }

        HashMap<String,Object> hashMap= new HashMap<>();
        hashMap.put("provinceCode",province);
        hashMap.put("cityCode",city);
        // The country argument is sent under the districtCode key.
        hashMap.put("districtCode",country);


        request(getRetrofit().topic(hashMap), new BaseObserver<AreaSubjectBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (callback != null) {
                    callback.onGetDataFail(msg);
                }
            }

            @Override
            protected void onSuccess(AreaSubjectBean response) {
                if (callback != null) {
                    callback.onGetDataSuccess(response);
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                // A null error text suppresses the failure callback entirely. Any other text gets
                // the prefix "errorMsg:", whereas dealSpecialCode passes msg unchanged.
                if (callback != null && errorMsg != null) {
                    callback.onGetDataFail("errorMsg:" + errorMsg );
                }
            }
        });

    }

    public interface IAreaDataListener {
        void onGetDataSuccess(AreaSubjectBean response);
        void onGetDataFail(String errorMsg);
    }

}
