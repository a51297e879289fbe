/*
 * Reports a named method call and its parameter string to the server and passes the raw response
 * to the listener. Blank input skips the request entirely, and failures are only logged.
 */
package com.ralrobex.displayui.main.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.displayui.main.vm.IReportQQListener;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

public class reportQQDataFetcher extends BaseDataFetcher {

    private static final String TAG = "RecordPushUserDataFetcher";
    private IReportQQListener listener;

    public reportQQDataFetcher(IReportQQListener listener) {
        this.listener = listener;
    }

    public void recordQQMethod(String method, String params) {
        // Both method and params must be non-blank; otherwise neither a request nor a callback
        // occurs.
        if (StringUtils.isBlank(method) || StringUtils.isBlank(params)) {
            return;
        }
        // A capacity of 16 is more than enough for the two entries put here.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("method", method);
        map.put("params", params);
        request(getRetrofit().reportQQMethod(getBody(map)), new BaseObserver<Object>() {

            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            @Override
            public void onSuccess(Object objData) {
                if (listener != null) {
                    listener.onReportSuccess(objData);
                }
            }

            @Override
            public void _onError(String message) {
                Logger.t(TAG).e(message);
            }
        });
    }

}
