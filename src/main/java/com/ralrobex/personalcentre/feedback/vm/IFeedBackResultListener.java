/*
 * Callback for a feedback submission: success carries nothing, and failure carries a message
 * string.
 */
package com.ralrobex.personalcentre.feedback.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IFeedBackResultListener extends IVMCallback {

    void onFeedBackCommitSuccess();

    void onFeedBackCommitFail(String message);

}
