/*
 * Callback reporting the logout outcome: a message on success, or an error text on failure.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ISettingListener extends IVMCallback {


    void onLogoutSuccess(String msg);

    void onLogoutFailed(String error);
}
