/*
 * Delivers a GetLiveImTokenBean on success, or only a failure message without any status code.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.common.bean.GetLiveImTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 *获取im token监听
 */
public interface IRoomGetLiveImTokenListener extends IVMCallback {
    void onRoomLiveSuccess(GetLiveImTokenBean getLiveImTokenBean);

    void onGetRoomLiveFailed(String message);
}
