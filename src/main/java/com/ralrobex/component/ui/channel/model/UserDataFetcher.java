/*
 * Loads profile data for a list of creator ids and passes it to an IUserInfoListener.
 * getUserInfoList fails at once on a null or empty list. Otherwise it wraps the ids into a request
 * body and lets the base fetcher run the call. Each observer callback checks the listener for
 * null, so a fetcher with no listener silently drops results. The listener can be swapped with
 * setListener at any time, because the callbacks read the field when they run.
 */
package com.ralrobex.component.ui.channel.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataFetcher extends BaseDataFetcher {

    private IUserInfoListener listener;

    public UserDataFetcher(IUserInfoListener listener) {
        this.listener = listener;
    }

    public void setListener(IUserInfoListener listener) {
        this.listener = listener;
    }

    public void getUserInfoList(List<String> userIdList) {
        // Empty input is reported through the same failure callback as a network error, with a
        // fixed message.
        if (userIdList == null || userIdList.isEmpty()) {
            if (listener != null) {
                listener.onUserInfoFail("creatorId empty");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The ids go in as an array under the key "creatorIdList"; getBody turns the map into the
        // request body.
        map.put("creatorIdList", userIdList.toArray());
        request(getRetrofit().getMasterInfoListData(getBody(map)), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((List<MasterInfoBean>) result);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onUserInfoFail(msg);
                }
            }

            @SuppressWarnings("unchecked")
            public void handleSuccess(List<MasterInfoBean> bean) {
                if (listener != null) {
                    listener.onUserInfoListSuccess(bean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onUserInfoFail(msg);
                }
            }
        });
    }
}
