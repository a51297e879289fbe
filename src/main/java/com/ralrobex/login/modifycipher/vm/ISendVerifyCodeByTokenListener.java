/*
 * Callback for sending a verification code by token; both outcomes carry a description.
 */
package com.ralrobex.login.modifycipher.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ISendVerifyCodeByTokenListener extends IVMCallback {
    void onSendVerifyCodeByTokenSuccess(String desc);
    void onSendVerifyCodeByTokenFailed(String desc);
}
