/*
 * Reports a share to the server with the content id, the source, the share option, and the current
 * user's id and type read from SpUtils. No listener is involved: each outcome is only logged. A
 * success also posts a HomeFollowDyDataEevent built from 1 and the content id on
 * home_follow_dynamic_action_event.
 */
package com.ralrobex.baseinteract.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.HomeFollowDyDataEevent;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

/**
 * 分享上报
 */
public class ShareDataFetcher extends BaseDataFetcher {

    private static final String TAG = "ShareDataFetcher";

    /**
     * 分享次数上报
     *
     * @param contentId
     * @param contentSource
     * @param shareOpt
     */
    public void addShareCount(String contentId, String contentSource, int shareOpt) {
        HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("contentId", contentId);
        requestBody.put("contentSource", contentSource);
        requestBody.put("userType", SpUtils.getUserType());
        requestBody.put("userId", SpUtils.getUserId());
        // status is sent as the string "0", unlike the integer status the other fetchers send.
        requestBody.put("status", "0");
        requestBody.put("shareOpt", shareOpt);
        request(getRetrofit().addShareCount(getBody(requestBody)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int errCode, String msg) {
                // A server rejection is only logged; the caller gets no signal.
                Logger.i("message" + msg);

            }

            @Override
            public void onSuccess(Object baseBean) {
                Logger.i("add share count success");
                //分享内容回调
                LiveDataBus.getInstance().with("home_follow_dynamic_action_event").postValue(new HomeFollowDyDataEevent(1, contentId));
            }

            @Override
            public void _onError(String errMsg) {
                Logger.i(errMsg);
            }
        });

    }
}
