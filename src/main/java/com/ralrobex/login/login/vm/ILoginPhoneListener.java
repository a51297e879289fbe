/*
 * Defines the callbacks for phone login: the returned LoginDataBean on success, or one failure
 * method that receives the message text.
 */
package com.ralrobex.login.login.vm;

import com.ralrobex.entity.LoginDataBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginPhoneListener extends IVMCallback {
    /**
     * @param msg 请求返回的结果
     */
    void onGetPhoneLoginSuccess(LoginDataBean msg);

    /**
     * @param errorMsg 请求返回的失败，错误码，错误信息
     */
    void onGetPhoneLoginFailed(String errorMsg);
}
