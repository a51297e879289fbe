/*
 * Callback for a request that returns one LiveChareletListIndexBean on success, or a status code
 * and message on failure.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.custom.room.LiveChareletListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILiveRenovationListener extends IVMCallback {
    void onGetSuccess(LiveChareletListIndexBean liveChareletListIndexBeans);

    void onGetFailed(int code, String msg);
}
