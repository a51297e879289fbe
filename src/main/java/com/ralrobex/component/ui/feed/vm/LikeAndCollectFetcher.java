/*
 * Requests like and collect status for a batch of content items and passes the returned list to an
 * ILikeAndCollectListener.
 */
package com.ralrobex.component.ui.feed.vm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.feed.listener.ILikeAndCollectListener;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeAndCollectFetcher extends BaseDataFetcher {
    private ILikeAndCollectListener listener;

    public LikeAndCollectFetcher(ILikeAndCollectListener listener) {
        this.listener = listener;
    }

    public void setListener(ILikeAndCollectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs only when a user token is stored; with an empty token it returns and the listener is
     * never called. The items are sent as a JSON body under the key contentList.
     */
    public void requestLikeAndCollect(List<JSONObject> dataList) {
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            return;
        }

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("contentList", dataList);
        request(getRetrofit().getMasterCollectAndLike(getBody(paramMap)), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleLikeAndCollectList((List<ShortVideoCollectAndLikeBean>) data);
            }

            // Failure codes and errors produce no callback, so a listener only ever hears about
            // successful responses.
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String message) {

            }

            public void handleLikeAndCollectList(List<ShortVideoCollectAndLikeBean> likeAndCollectList) {
                // The listener field is read when the response arrives, so a setListener call made
                // after the request redirects this result.
                if (listener != null) {
                    listener.onSuccess(likeAndCollectList);
                }
            }
        });
    }
}
