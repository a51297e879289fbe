/*
 * Results for a follow list: the loaded index data, a failure message, or a bare success after an
 * operation.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.entity.response.FollowListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface MyFollowListDataListener extends IVMCallback {

    void onGetDateSuccess(FollowListIndexBean followListIndexBean);

    void onFailed(String err);

    void onOperationSuccess();

}
