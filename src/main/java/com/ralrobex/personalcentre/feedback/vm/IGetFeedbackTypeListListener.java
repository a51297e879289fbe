/*
 * Callback for the feedback type request: the list of types on success or a message on failure.
 */
package com.ralrobex.personalcentre.feedback.vm;

import com.ralrobex.entity.response.FeedbackTypeBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IGetFeedbackTypeListListener extends IVMCallback {
    void onReceiverSuccess(List<FeedbackTypeBean> typeBeans);

    void onReceiverFailed(String msg);
}
