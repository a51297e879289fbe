/*
 * Callback for the password-change request, reporting success or failure with a description.
 */
package com.ralrobex.login.modifycipher.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IModifyCipherListener extends IVMCallback {
    void onModifyCipherSuccess(String desc);
    void onModifyCipherFailed(String desc);
}
