/*
 * Callback interface through which follow-list loads and follow operations report their results: a
 * loaded FollowListIndexBean, a failure message, or a plain success signal.
 */
package com.ralrobex.personalcentre.follow.vm;

import com.ralrobex.entity.response.FollowListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface MyFollowListDataListener extends IVMCallback {

    void onGetDateSuccess(FollowListIndexBean followListIndexBean);

    void onFailed(String msg);

    void onOperationSuccess();
}
