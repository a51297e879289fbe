/*
 * Callback contract for comment work. It covers a combined success that carries statuses, comments
 * and page numbers, list success or failure, and a status failure that carries pageSize. It also
 * covers a submit success with the content id and a submit failure with a code.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface ICommentDataListener extends IVMCallback {
    void onGetCompAllDataSuccess(List<CommentStatusBean> commentStatus, List<CovertCommentBean> comments, int pageNum, int pageSize);

    void onGetCompCommentListFail(int code, String msg);

    void onGetCompCommentListSuccess(CommentListBean commentListBean);

    void onGetCompCommentStatusFailure(String msg, int pageSize);

    void onSubmitCompCommentSuccess(CommentListBean.ListBean listBean, String contentId);

    void onSubmitCompCommentFail(int code, String msg);
}
