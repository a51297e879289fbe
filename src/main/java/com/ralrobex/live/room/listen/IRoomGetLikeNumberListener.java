/*
 * Callback delivering one CallbackLiveBean on success, or only a message on failure, with no
 * status code.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.common.bean.CallbackLiveBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IRoomGetLikeNumberListener extends IVMCallback {
    void onRoomLiveSuccess(CallbackLiveBean CallbackLiveBean);
    void onGetRoomLiveFailed(String message);
}
