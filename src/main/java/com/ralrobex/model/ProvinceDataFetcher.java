/*
 * Requests the area tree through the shared Retrofit service and hands the outcome to one settable
 * listener. Successful data is cast to a list of AreaRevealBean. Errors and special response codes
 * both go to onFailed with their message. The listener must be set before getAreaReveal, because a
 * null listener discards every result.
 */
package com.ralrobex.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.AreaRevealBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public class ProvinceDataFetcher extends BaseDataFetcher {
    private static final String TAG = "ProvinceDataFetcher";
    /**
     * A single listener; setting a new one replaces the old, and it is read only when a callback
     * fires.
     */
    private IGetAreaRevealListener listener;

    public interface IGetAreaRevealListener extends IVMCallback {
        void onSuccess(List<AreaRevealBean> provinces);

        void onFailed(String error);
    }

    public void setAreaRevealListener(IGetAreaRevealListener listener) {
        this.listener = listener;
    }

    public void getAreaReveal() {
        request(getRetrofit().getAreaReveal(), new BaseObserver() {
            @Override
            public void _onError(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // The cast is unchecked, so the element type of the delivered list is not verified
                // here.
                notifySuccess((List<AreaRevealBean>) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            public void notifySuccess(List<AreaRevealBean> provinces) {
                if (listener != null) {
                    listener.onSuccess(provinces);
                }
            }
        });
    }
}
