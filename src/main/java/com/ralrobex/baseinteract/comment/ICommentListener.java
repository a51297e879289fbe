/*
 * Two callbacks for a comment-list load: the ParentCommentBean on success, or a code and message
 * on failure.
 */
package com.ralrobex.baseinteract.comment;

import com.ralrobex.entity.response.ParentCommentBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * @ Description: 评论的回调事件
 */
public interface ICommentListener extends IVMCallback {

    void onGetCommentListSuccess(ParentCommentBean data);

    void onGetCommentListFail(int code, String message);
}
