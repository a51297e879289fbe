/*
 * Result of a thumb action: the topic id on success, otherwise an error message.
 */
package com.ralrobex.baseinteract.listen;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface ThumbListener extends IVMCallback {

    void onThumbListenerSuccess(String topicId);

    void onThumbListenerFailed(String err);
}
