/*
 * Callback pair for checking a verification code by token: success carries a ForgetCipherBean,
 * failure a description.
 */
package com.ralrobex.login.modifycipher.vm;

import com.ralrobex.entity.response.ForgetCipherBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ICheckVerifyCodeByTokenListener extends IVMCallback {
    void onCheckVerifyCodeByTokenSuccess(ForgetCipherBean forgetCipherBean);
    void onCheckVerifyCodeByTokenFailed(String desc);
}
