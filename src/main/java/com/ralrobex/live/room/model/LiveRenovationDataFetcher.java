/*
 * Requests one page of chartlet data and reports the outcome through a single replaceable
 * ILiveRenovationListener. The call goes through the inherited request and getRetrofit helpers.
 * Success hands over the parsed LiveChareletListIndexBean, and both failure paths end in
 * onGetFailed.
 */
package com.ralrobex.live.room.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.room.LiveChareletListIndexBean;
import com.ralrobex.live.room.listen.ILiveRenovationListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class LiveRenovationDataFetcher extends BaseDataFetcher {
    private static final String TAG = "SplashDataFetcher";

    /**
     * 回调使用的监听器
     */
    private ILiveRenovationListener mListener;

    public LiveRenovationDataFetcher(ILiveRenovationListener listener) {
        mListener = listener;
    }

    /**
     * 重新设置监听器
     */
    public void setLiveApplyDataFetcher(ILiveRenovationListener listener) {
        // Callbacks read mListener when they fire, so a listener set here also receives the
        // results of requests already in flight, and passing null silences them.
        mListener = listener;
    }

    /**
     *获取贴图
     */
    public void getChartlet(final int pageNum, final int pageSize) {
        // pageNum and pageSize go into the parameter map as given, with no range check here.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        request(getRetrofit().getChartlet(params), new BaseObserver<LiveChareletListIndexBean>() {
            @Override
            public void onSuccess(LiveChareletListIndexBean infoBean) {
                if (mListener != null) {
                    mListener.onGetSuccess(infoBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    // Generic errors carry no server code, so -1 marks them apart from the codes
                    // that dealSpecialCode passes on.
                    mListener.onGetFailed(-1, errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(errCode, message);
                }
            }
        });
    }
}
