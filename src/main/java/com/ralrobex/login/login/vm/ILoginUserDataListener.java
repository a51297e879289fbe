/*
 * Defines the callbacks for the user sign request: the LoginUserData on success, or a message
 * through onGetPhoneLoginFailed on failure.
 */
package com.ralrobex.login.login.vm;

import com.ralrobex.entity.response.LoginUserData;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginUserDataListener extends IVMCallback {
    /**
     * @param msg 请求返回的结果
     */
    void onGetUserDataSuccess(LoginUserData msg);

    /**
     * @param errorMsg 请求返回的失败，错误码，错误信息
     */
    void onGetPhoneLoginFailed(String errorMsg);
}
