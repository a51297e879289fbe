/*
 * Callback for the user-data request in BindViewModel: LoginUserData with a success flag, or a
 * failure message.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.response.LoginUserData;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginUserDataListener extends IVMCallback {
    void onGetPhoneLoginFailed(String msg);
    void onGetUserDataSuccess(LoginUserData result,boolean success);

}
