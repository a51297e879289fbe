/*
 * Callbacks for a verification code request: a success carrying the code, plus separate error and
 * failure messages.
 */
package com.ralrobex.login.register.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IRegisterCodeListener extends IVMCallback {

    void onRegisterCodeSuccess(String code);

    void onGetRegisterError(String error);

    void onGetRegisterFailed(String error);
}
