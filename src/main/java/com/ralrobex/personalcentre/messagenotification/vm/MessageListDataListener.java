package com.ralrobex.personalcentre.messagenotification.vm;

import com.ralrobex.entity.response.MessageNotificationListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @Description: 个人中心-消息通知列表接口回调
 */
public interface MessageListDataListener extends IVMCallback {

    /**
     * 获取数据列表成功
     *
     * @param bean
     */
    void getMessageListSuccess(MessageNotificationListIndexBean bean);

    /**
     * 获取数据列表失败
     *
     * @param msg
     */
    void getMessageListFailed(String msg);

}
