/*
 * Fetches launch-page info through getSplashAdInfo with a null argument and reports it to the
 * ILiveEndListener given at construction. Both failure paths call the message-only onGetFailed, so
 * any server code is dropped.
 */
package com.ralrobex.live.room.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.LaunchPageBean;
import com.ralrobex.live.room.listen.ILiveEndListener;
import com.ralrobex.network.BaseObserver;

public class LiveEndDataFetcher extends BaseDataFetcher {

    private static final String TAG = "LiveEndDataFetcher";
    private ILiveEndListener mListener;

    public LiveEndDataFetcher( ILiveEndListener listener) {
        super();
        this.mListener = listener;

    }

    /**
     * Each listener call is skipped when the constructor received a null listener. A special code
     * and an _onError failure look the same to the listener, since only the message is passed.
     */
    public void getInfo(){
        request(getRetrofit().getSplashAdInfo(null), new BaseObserver<LaunchPageBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {

                if (mListener != null) {
                    mListener.onGetFailed(message);
                }
            }

            @Override
            public void onSuccess(LaunchPageBean launchPageBean) {

                if (mListener != null) {
                    mListener.onGetSuccess(launchPageBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetFailed(message);
                }
            }
        });
    }
}
