/*
 * Callback contract for three comment requests (list load, reply and delete), each reporting
 * either a success payload or an error code with its message.
 */
package com.ralrobex.personalcentre.comment.vm;

import com.ralrobex.entity.response.MyCommentBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IMyCommentListen extends IVMCallback {

    void onGetCommentListSuccess(MyCommentBean baseData);

    void onGetCommentListFail(int errorCode, String errorInfo);

    void onGetReplySuccess(Object baseData);

    void onGetReplyFail(int errorCode, String errorInfo);

    void onDeteleCommentSuccess(Object baseData);

    void onDeteleCommentFail(int errorCode, String errorInfo);


}
