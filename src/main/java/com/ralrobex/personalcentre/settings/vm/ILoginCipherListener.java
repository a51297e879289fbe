/*
 * Callback delivering a LoginDataBean on login success, or a message when phone-number login
 * fails.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.LoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginCipherListener extends IVMCallback {

    void onGetLoginSuccess(LoginDataBean result);
    void onGetPhoneNumLoginFailed(String msg);
}
