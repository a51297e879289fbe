/*
 * Callbacks for a registration request: success delivers the parsed RegisterBean, failure delivers
 * a message string.
 */
package com.ralrobex.login.register.vm;

import com.ralrobex.entity.response.RegisterBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IRegisterListener extends IVMCallback {

    void onRegisterSuccess(RegisterBean registerBean);

    void onGetRegisterFailed(String error);
}
