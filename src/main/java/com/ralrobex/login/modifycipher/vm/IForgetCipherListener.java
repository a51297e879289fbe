/*
 * Callback for the forgotten-password request: success delivers a ForgetCipherBean, failure a
 * description string.
 */
package com.ralrobex.login.modifycipher.vm;

import com.ralrobex.entity.response.ForgetCipherBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IForgetCipherListener extends IVMCallback {
    void onForgetCipherSuccess(ForgetCipherBean forgetCipherBean);
    void onForgetCipherFailed(String desc);
}
