/*
 * Callback for requesting a phone code, with separate success, failure and error methods, each
 * taking one string.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ILoginCodeListener extends IVMCallback {

    void onGetPhoneNumSuccess(String result);
    void onGetPhoneNumFailed(String errorMsg);
    void onGetPhoneNumError(String result);

}
