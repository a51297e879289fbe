/*
 * Requests the mourning-mode setting and forwards the returned MourningModelBean to the listener
 * unchanged. The API object is created from RetrofitClient directly, while the call still runs
 * through the inherited request helper.
 */
package com.ralrobex.displayui.main.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.displayui.main.vm.IMourningDataListener;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;

public class MourningDataFetcher extends BaseDataFetcher {

    private IMourningDataListener listener;

    public MourningDataFetcher(IMourningDataListener listener) {
        this.listener = listener;
    }

    public void mourningMode() {
        RequestApi requestApi = RetrofitClient.getInstance().create(RequestApi.class);
        request(requestApi.getMourningMode(), new BaseObserver<MourningModelBean>() {
            // Special codes are ignored and no error handler is overridden here, so the listener
            // only hears of success.
            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            @Override
            protected void onSuccess(MourningModelBean objData) {
                notifyMourningMode(objData);
            }

            protected void notifyMourningMode(MourningModelBean data) {
                if (listener != null) {
                    listener.getMourningModeSuccess(data);
                }
            }
        });
    }
}
