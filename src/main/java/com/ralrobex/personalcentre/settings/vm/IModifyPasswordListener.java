/*
 * Callback for the password change in ModifyPasswordViewModel: an untyped result object, an error
 * message, or a type with message.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IModifyPasswordListener extends IVMCallback {

    void onResetPasswordCustomSuccess(Object object);

    void onResetPasswordFailed(String errorMsg);

    void onResetPasswordSpecialCode(int type,String errorMsg);

}
