/*
 * Results of a bind request: a BindPhoneBean on success, an error message on failure, or an int
 * type plus message.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.custom.bind.BindPhoneBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IBindListener extends IVMCallback {

    void onBindSuccess(BindPhoneBean bean);

    void onBindFailed(String errorMsg);

    void onBindSpecialCode(int type,String errorMsg);
}
