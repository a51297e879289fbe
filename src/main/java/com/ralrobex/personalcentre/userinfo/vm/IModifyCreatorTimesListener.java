/*
 * Callback for a creator times request: success delivers a string-to-integer map, and failure
 * delivers a message.
 */
package com.ralrobex.personalcentre.userinfo.vm;

import com.google.gson.internal.LinkedTreeMap;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IModifyCreatorTimesListener extends IVMCallback {

    void onSuccess(LinkedTreeMap<String, Integer> msg);

    void onFail(String msg);
}
