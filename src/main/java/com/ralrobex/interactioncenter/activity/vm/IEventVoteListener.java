/*
 * Result callback for sendVote: success without data, an error string, or a code with a message.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IEventVoteListener extends IVMCallback {
    void onVoteSuccess();

    void _onError(String error);

    void dealSpecialCode(int code, String message);

}
