/*
 * Sends the requests behind the message detail screen through the shared Retrofit service and
 * reports the results to the listener given at construction: a page of messages for a category,
 * marking messages read, an appointment by id, and short-video play details by id. Each request is
 * wrapped in a BaseObserver whose success and failure hooks forward to matching listener
 * callbacks, and special response codes and general errors both count as failure. Only the list
 * request also shows a toast on a general error, and the read request reports nothing back.
 */
package com.ralrobex.personalcentre.msgnotificationdetails.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListIndexBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.msgnotificationdetails.vm.MessageDataDetailsListDataListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 个人中心-消息通知列表数据获取
 */
public class MessageDetailsListDataFetcher extends BaseDataFetcher {
    private static final String TAG = "MessageListDataFetcher";
    private final MessageDataDetailsListDataListener listener;

    public MessageDetailsListDataFetcher(MessageDataDetailsListDataListener listener) {
        this.listener = listener;
    }


    /**
     * 获取数据列表
     *
     * @param type
     * @param currentPage
     */
    public void getListData(int type, int currentPage, String flag) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // Whatever their names, the first argument is sent as pageNum and the second as pageSize,
        // so callers pass (page number, page size, category); for example getListData(1, 20, flag)
        // asks for page 1 with 20 rows.
        paramMap.put("pageNum", type);
        paramMap.put("pageSize", currentPage);
        paramMap.put("classify", flag);
        // The district code stored in preferences is sent alongside the query map.
        request(getRetrofit().getMsgDetails(SpUtils.getDistrictCodeDefvalue(), paramMap), new BaseObserver<MessageNotificationDetailsListIndexBean>() {

            @Override
            protected void onSuccess(MessageNotificationDetailsListIndexBean data) {
                onListSuccess(data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.getMessageListFailed(message);
                }
            }

            protected void onListSuccess(MessageNotificationDetailsListIndexBean data) {
                listener.getMessageListSuccess(data);
            }

            @Override
            protected void _onError(String message) {
                // A general error shows the message as a toast before notifying the listener,
                // whereas a special code only notifies it.
                ToastUtils.showShort(message);
                if (listener != null) {
                    listener.getMessageListFailed(message);
                }
            }
        });
    }

    /**
     * 读取消息请求
     */
    public void readMsg(int... ids) {
        Map<String, Object> params = new HashMap<>();
        // The ids are put in the body map as one int array under mailIds; a call with no arguments
        // sends an empty array.
        params.put("mailIds", ids);
        // The server reply and any special code are ignored, and the listener is never told the
        // outcome.
        request(getRetrofit().readMsg(getBody(params)), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                onReadMsgSuccess(data);
            }

            protected void onReadMsgSuccess(String data) {
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
            }
        });

    }


    /**
     * 根据id获取预约信息
     *
     * @param appointmentId
     */
    public void getAppointmentData(String appointmentId) {
        // Appointment lookup failures, whether from a special code or an error, both reach
        // getAppointmentDataFailed without a toast.
        request(getRetrofit().getAppointmentData(appointmentId), new BaseObserver<AppointmentDetailBean>() {
            @Override
            public void onSuccess(AppointmentDetailBean data) {
                onAppointmentSuccess(data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.getAppointmentDataFailed(message);
                }
            }

            public void onAppointmentSuccess(AppointmentDetailBean data) {
                if (listener != null) {
                    listener.getAppointmentDataSuccess(data);
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.getAppointmentDataFailed(message);
                }
            }
        });
    }

    /**
     * 根据id获取视频播放信息
     *
     * @param id
     */
    public void getVideoPlayData(String id) {
        // Follows the same shape as the appointment lookup, reporting to the video play callbacks
        // instead.
        request(getRetrofit().getShortPlayDetail(id), new BaseObserver<VideoItemBean>() {
            @Override
            public void onSuccess(VideoItemBean data) {
                onVideoPlaySuccess(data);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.getVideoPlayDataFailed(message);
                }
            }

            public void onVideoPlaySuccess(VideoItemBean data) {
                if (listener != null) {
                    listener.getVideoPlayDataSuccess(data);
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.getVideoPlayDataFailed(message);
                }
            }
        });

    }

}
