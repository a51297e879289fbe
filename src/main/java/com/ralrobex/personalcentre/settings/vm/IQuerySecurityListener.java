/*
 * Callback for the security settings query in AccountSafetyViewModel: a SecurityBean on success,
 * an error message, or an int type with message.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.response.SecurityBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IQuerySecurityListener extends IVMCallback {

    void onQuerySecuritySuccess(SecurityBean bean);

    void onQuerySecurityFailed(String errorMsg);

    void onQuerySecuritySpecialCode(int type,String errorMsg);

}
