/*
 * Callback that hands back a list of LastTenMessageBean items on success, or a failure message
 * without a status code.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.common.bean.LastTenMessageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IRoomGetLiveSendLastTenListener extends IVMCallback {
    void onRoomLiveSuccess(List<LastTenMessageBean> lastTenMessageBean);

    void onGetRoomLiveFailed(String message);
}
