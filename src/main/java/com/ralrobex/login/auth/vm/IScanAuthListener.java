/*
 * Callbacks for an authorization result: success, an error message, or a failure carrying a
 * message and a server code.
 */
package com.ralrobex.login.auth.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IScanAuthListener extends IVMCallback {
    void authLoginSuccess();

    void authLoginError(String message);

    void authLoginFail(String message,String code);
}
