/*
 * Receives the LiveEndDataFetcher.getInfo result; both of its failure paths use the message-only
 * onGetFailed.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.response.LaunchPageBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILiveEndListener extends IVMCallback {
    void onGetSuccess(LaunchPageBean launchPageBean);

    void onGetFailed(String msg);
}
