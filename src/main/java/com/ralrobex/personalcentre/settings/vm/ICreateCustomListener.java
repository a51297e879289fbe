/*
 * Results of subscribing a channel: an int type on success, an error text, or a type with a code
 * string.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ICreateCustomListener extends IVMCallback {

    void onCreateCustomSuccess(int type);

    void onCreateCustomFailed(String errorMsg);

    void onCreateCustomDealSpecialCode(int type,String code);

}
