/*
 * Callback reporting unsubscribe success with a message, and failure with an error string.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IUnsubscribe extends IVMCallback {


    void onUnsubscribeSuccess(String msg);

    void onLogoutFailed(String error);
}
