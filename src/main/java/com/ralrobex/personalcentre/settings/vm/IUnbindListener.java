/*
 * Unbind outcome callback used by both AccountSafetyViewModel and BindViewModel: an untyped result
 * object or an error message.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IUnbindListener extends IVMCallback {

    void onUnbindSuccess(Object object);

    void onUnbindFailed(String errorMsg);
}
