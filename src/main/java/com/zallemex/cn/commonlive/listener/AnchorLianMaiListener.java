/*
 * Callback pair for a request returning ListOfConnectedWheatBean: success with the response, or
 * failure with its message.
 */
package com.zallemex.cn.commonlive.listener;

import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface AnchorLianMaiListener extends IVMCallback {
    void onGetSuccessLianMaiList(ListOfConnectedWheatBean response);

    void onGetFailed(String errorMsg);
}
