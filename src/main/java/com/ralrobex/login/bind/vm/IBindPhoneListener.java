/*
 * Callback pair that receives the login data after a successful bind, or the error message.
 */
package com.ralrobex.login.bind.vm;

import com.ralrobex.entity.LoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IBindPhoneListener extends IVMCallback {
    void onBindPhoneSuccess(LoginDataBean info);
    void onBindPhoneFailed(String error);
}
