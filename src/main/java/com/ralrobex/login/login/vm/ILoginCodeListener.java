/*
 * Defines the callbacks for a verification code request, with separate methods for server-reported
 * failures and request errors, each given message text.
 */
package com.ralrobex.login.login.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginCodeListener extends IVMCallback {
    /**
     * @param phoneNum 请求返回的结果
     */
    void onGetPhoneNumSuccess(String phoneNum);

    /**
     * @param errorCode 请求返回的失败，错误码，错误信息
     */
    void onGetPhoneNumFailed(String errorCode);

    /**
     * 错误
     */
    void onGetPhoneNumError(String errorCode);
}
