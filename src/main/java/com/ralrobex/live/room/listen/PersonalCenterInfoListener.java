/*
 * Callback delivering one MasterInfoBean on success, or a failure message without a status code.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.response.MasterInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface PersonalCenterInfoListener extends IVMCallback {

    void onGetUserInfoSuccess(MasterInfoBean bean);

    void onGetUserInfoFailed(String msg);
}
