/*
 * Callback contract the message-detail view model reports into. It has a success method and a
 * failure method for each of the message list, appointment detail and video playback requests, and
 * failures report only a string code.
 */
package com.ralrobex.personalcentre.msgnotificationdetails.vm;

import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListIndexBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 消息详情列表：列表、预约详情、视频详情的结果回调
 */
public interface MessageDataDetailsListDataListener extends IVMCallback {

    void getMessageListSuccess(MessageNotificationDetailsListIndexBean indexBean);

    void getMessageListFailed(String code);

    void getAppointmentDataSuccess(AppointmentDetailBean appointmentBean);

    void getAppointmentDataFailed(String code);

    void getVideoPlayDataSuccess(VideoItemBean videoItemBean);

    void getVideoPlayDataFailed(String code);
}
