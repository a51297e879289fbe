/*
 * Asks the backend for the stored user's status, saves its activity-control and status fields to
 * preferences, and reports to an optional listener. A banned user is sent to the one-key login
 * screen instead.
 */
package com.ralrobex.common.onekey;

import android.text.TextUtils;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;

public class UserStatusFetcher extends BaseDataFetcher {
    private IUserStatusListener listener;

    /**
     * Returns this so that setting the listener and calling queryUserStatus can be chained.
     */
    public UserStatusFetcher setListener(IUserStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void queryUserStatus(){
        String userId = SpUtils.getUserId();
        // With no stored user id, nothing is requested and the listener hears nothing.
        if(TextUtils.isEmpty(userId)) return;
        request(getRetrofit().qryUserStatus(userId), new BaseObserver<UserStatusBean>() {
            @Override
            public void onSuccess(UserStatusBean baseResponse) {
                if (baseResponse!=null){
                    // A banControl of "1" redirects and returns before saving or notifying the
                    // listener.
                    if ("1".equals(baseResponse.banControl)){
                        //跳到一键登录页面
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    SpUtils.saveUserActivityControl(baseResponse.activityControl);
                    SpUtils.saveUserStatus(baseResponse.status);
                }
                // A null response skips saving but still reaches the listener as null.
                if(listener!=null){
                    listener.onGetSuccess(baseResponse);
                }
            }



            @Override
            public void _onError(String message) {
                if(listener!=null){
                    listener.onGetFail(message);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
            }

        });
    }
    public interface IUserStatusListener {
        void onGetSuccess(UserStatusBean userStatusBean);

        void onGetFail(String errMsg);
    }

}
