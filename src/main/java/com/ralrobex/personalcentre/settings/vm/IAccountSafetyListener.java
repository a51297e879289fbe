/*
 * Callback for the password-set check: success delivers an IfSetPasswordBean, failure a message,
 * and a special case an int type plus message.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.response.IfSetPasswordBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IAccountSafetyListener extends IVMCallback {

    void onIfSetPasswordCustomSuccess(IfSetPasswordBean bean);

    void onIfSetPasswordFailed(String errorMsg);

    void onIfSetPasswordSpecialCode(int type,String errorMsg);

}
