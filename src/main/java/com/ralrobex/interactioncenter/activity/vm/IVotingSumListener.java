/*
 * Result callback for votingSum: an Integer on success, a bare error, or a code with a message.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IVotingSumListener extends IVMCallback {
    void onSuccess(Integer sumBean);

    void onError();

    void dealSpecialCode(int code, String message);

}
