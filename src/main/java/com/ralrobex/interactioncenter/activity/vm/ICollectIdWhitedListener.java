/*
 * Result callback for collectWhited: a boolean flag on success, a message on failure.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ICollectIdWhitedListener extends IVMCallback {
    void onSuccess(boolean isWhited);

    void onFailed(String message);
}
