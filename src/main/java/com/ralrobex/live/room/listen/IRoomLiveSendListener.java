/*
 * Callback whose success payload is an untyped Object, paired with a failure method that takes
 * only a message.
 */
package com.ralrobex.live.room.listen;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 发送监听
 */
public interface IRoomLiveSendListener extends IVMCallback {

    void onRoomLiveSuccess(Object objectBeanBase);

    void onGetRoomLiveFailed(String message);

}
