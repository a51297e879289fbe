/*
 * Callback for the common-questions request: a list of help entries on success, or a failure with
 * no message.
 */
package com.ralrobex.personalcentre.feedback.vm;

import com.ralrobex.entity.custom.FeedBackHelpBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IFeedBackHelpListener extends IVMCallback {
    void getQuestionsSuccess(List<FeedBackHelpBean> commentBeans);

    void getQuestionsFail();

}
