/*
 * Callback for phone login in BindViewModel: a LoginDataBean on success, or a message on failure.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.LoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginPhoneListener extends IVMCallback {

    void onGetPhoneLoginSuccess(LoginDataBean result);
    void onGetPhoneLoginFailed(String msg);
}
