/*
 * Adapts ICommentDataListener for callers that only handle loading the comment list. The list
 * success and failure callbacks pass straight through to the abstract onCompCommentListSuccess and
 * onCompCommentListFail, which subclasses must implement. The status failure, combined data and
 * submit callbacks have empty bodies, so a subclass sees those events only by overriding them.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;

import java.util.List;

public abstract class CompCommentDataListener implements ICommentDataListener {
    @Override
    public void onGetCompCommentListFail(int code, String msg) {
        onCompCommentListFail(code, msg);
    }

    @Override
    public void onGetCompCommentListSuccess(CommentListBean commentListBean) {
        onCompCommentListSuccess(commentListBean);
    }

    @Override
    public void onGetCompCommentStatusFailure(String msg, int pageSize) {

    }

    public abstract void onCompCommentListFail(int code, String msg);

    public abstract void onCompCommentListSuccess(CommentListBean commentListBean);


    @Override
    public void onGetCompAllDataSuccess(List<CommentStatusBean> commentStatus, List<CovertCommentBean> comments, int pageNum, int pageSize) {

    }

    @Override
    public void onSubmitCompCommentSuccess(CommentListBean.ListBean listBean, String contentId) {

    }

    @Override
    public void onSubmitCompCommentFail(int code, String msg) {

    }

}
