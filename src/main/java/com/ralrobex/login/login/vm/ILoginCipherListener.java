/*
 * Defines the callbacks for a login result: the LoginDataBean on success, or an error message on
 * failure.
 */
package com.ralrobex.login.login.vm;

import com.ralrobex.entity.LoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginCipherListener extends IVMCallback {
    /**
     * @param msg 请求返回的结果
     */
    void onGetLoginSuccess(LoginDataBean msg);

    /**
     * @param errorMsg 请求返回的失败，错误码，错误信息
     */
    void onGetPhoneNumLoginFailed(String errorMsg);
}
