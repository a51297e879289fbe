/*
 * Callback for the audit request in UserAuditViewModel: a UserAuditBean on success, or a numeric
 * code and message on failure.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.response.UserAuditBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IUserAuditDataListener extends IVMCallback {

    void onGetUserAuditSuccess(UserAuditBean bean);
    void onGetUserAuditFailed(int code,String msg);
}
