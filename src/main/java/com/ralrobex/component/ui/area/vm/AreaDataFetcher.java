/*
 * Fetches one ranking's content list by id and reports the outcome to an IAreaLiveListener. The
 * request map carries only rankingId. A successful payload is cast to a list of ContentBean and
 * passed to onSuccess, while special response codes and errors both end in onFailed with their
 * message.
 */
package com.ralrobex.component.ui.area.vm;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class AreaDataFetcher extends BaseDataFetcher {

    public void rankingDataList(String rankingId, IAreaLiveListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("rankingId", rankingId);
        request(getRetrofit().rankingDataList(params), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                notifySuccess((List<ContentBean>) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                listener.onFailed(msg);
            }

            // Local helper of this observer only, not an override.
            protected void notifySuccess(List<ContentBean> contentBeanList) {
                listener.onSuccess(contentBeanList);
            }

            @Override
            protected void _onError(String errorMessage) {
                listener.onFailed(errorMessage);
            }
        });
    }
}
