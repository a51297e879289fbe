/*
 * Network fetcher for live-stream appointments: booking or cancelling a reservation, and
 * batch-loading reservation status. postAppointment picks one of two endpoints by status and hands
 * the result to the caller's own observer. getAppointmentStatus reports through the
 * IAppointmentListener given at construction: the status list on success, and a message on special
 * codes or errors. If the listener is null, status results are dropped.
 */
package com.ralrobex.component.datafetcher;

import android.util.Log;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class AppointmentDataFetcher extends BaseDataFetcher {

    /**
     * Callbacks for status queries. onAppointmentSuccess does nothing by default and is never
     * called in this class.
     */
    public interface IAppointmentListener {
        default void onAppointmentSuccess() {

        }

        void onGetAppointmentStatusSuccess(List<AppointmentStatusBean> list);

        void onGetFailed(String msg);
    }

    private final IAppointmentListener listener;

    public AppointmentDataFetcher(IAppointmentListener listener) {
        this.listener = listener;
    }

    /**
     * When status is true, the call books: liveId, creatorId, liveTime and liveName are sent as a
     * request body built by getBody. When false, it cancels and sends only liveId as a plain map.
     */
    public void postAppointment(String liveId, String creatorId, String liveTime, String liveName, boolean status, BaseObserver<BaseResponse> observer) {
        Observable<BaseResponse<Object>> apiService;
        HashMap<String, Object> param = new HashMap<>();
        param.put("liveId", liveId);
        if (status) {
            param.put("creatorId", creatorId);
            param.put("liveTime", liveTime);
            param.put("liveName", liveName);
            apiService = getRetrofit().postAppointment(getBody(param));
        } else {
            apiService = getRetrofit().postAppointmentCancel(param);
        }
        request(apiService, observer);
    }

    /**
     * 获取直播预约状态
     */
    public void getAppointmentStatus(String liveIds) {
        request(getRetrofit().getAppointmentStatusBatch(liveIds), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The untyped observer delivers an Object, which is cast to a list and passed on
                // unchecked; the element type is not verified here.
                deliverStatuses((List) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Codes routed to dealSpecialCode reach the listener as failures carrying the
                // server's message.
                if (AppointmentDataFetcher.this.listener != null) AppointmentDataFetcher.this.listener.onGetFailed(msg);
            }

            public void deliverStatuses(List<AppointmentStatusBean> list) {
                if (AppointmentDataFetcher.this.listener != null) AppointmentDataFetcher.this.listener.onGetAppointmentStatusSuccess(list);
            }

            @Override
            public void _onError(String msg) {
                if (null != AppointmentDataFetcher.this.listener) {
                    // Logs only when a listener exists, just before notifying it.
                    Log.d("接口调用失败", msg);
                    AppointmentDataFetcher.this.listener.onGetFailed(msg);
                }
            }
        });
    }
}
