/*
 * Asks the server for the live status of the given ids and reports the outcome to an
 * ILiveStatusListener. getLiveStatus rejects empty input, sends the request through the base
 * fetcher, and the anonymous observer sends a non-empty result list to onSuccess. Every other
 * outcome goes to onError. The observer reads the listener field when each callback fires, so
 * calling setLiveStatusListener before the response arrives redirects that pending result.
 */
package com.ralrobex.component.ui.channel.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.ui.channel.vm.ILiveStatusListener;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class LiveDataFetcher extends BaseDataFetcher {

    private static final String TAG = "LiveDataFetcher";

    private ILiveStatusListener listener;

    public LiveDataFetcher(ILiveStatusListener listener) {
        this.listener = listener;
    }

    public void setLiveStatusListener(ILiveStatusListener liveStatusListener) {
        listener = liveStatusListener;
    }

    public void getLiveStatus(String liveIds) {
        // Empty input is only logged; the listener gets no callback at all in this case.
        if (StringUtils.isEmpty(liveIds)) {
            Logger.t(TAG).e("liveIds empty");
            return;
        }

        request(getRetrofit().getLiveStatus(liveIds), new BaseObserver() {
            @Override
            protected void onSuccess(Object result) {
                // The observer hands back an untyped result, so it is cast here to the status list
                // the API returns.
                handleSuccess((List<LiveStatusBean>) result);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                Logger.t("dealSpecialCode=").e(msg);
                // Server-defined codes forward the server's own message rather than the generic
                // failure text.
                listener.onError(msg);
            }

            protected void handleSuccess(List<LiveStatusBean> bean) {
                // A null or empty list is reported as a failure, so onSuccess always receives at
                // least one status.
                if (bean != null && !bean.isEmpty()) {
                    listener.onSuccess(bean);
                } else {
                    listener.onError("query status fail");
                }
            }

            @Override
            protected void _onError(String msg) {
                super._onError(msg);
                ToastUtils.showShort(msg);
                listener.onError("query status fail");
            }
        });
    }
}
