/*
 * Adapts ICommentDataListener for callers that only handle the comment status load.
 * onGetCompAllDataSuccess passes the statuses and comments to the abstract
 * onCompCommentStatusSuccess and drops pageNum and pageSize. onGetCompCommentStatusFailure passes
 * through to onCompCommentStatusFailure. The list and submit callbacks have empty bodies, so a
 * subclass sees those events only by overriding them.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;

import java.util.List;

public abstract class CompCommentDataStatusListener implements ICommentDataListener {
    @Override
    public void onGetCompAllDataSuccess(List<CommentStatusBean> commentStatus, List<CovertCommentBean> comments, int pageNum, int pageSize) {
          onCompCommentStatusSuccess(commentStatus,comments);
    }

    @Override
    public void onSubmitCompCommentSuccess(CommentListBean.ListBean listBean, String contentId) {

    }

    @Override
    public void onSubmitCompCommentFail(int code, String msg) {

    }

    @Override
    public void onGetCompCommentListFail(int code, String msg) {

    }

    @Override
    public void onGetCompCommentListSuccess(CommentListBean commentListBean) {

    }

    @Override
    public void onGetCompCommentStatusFailure(String msg, int pageSize) {
        onCompCommentStatusFailure(msg,pageSize);
    }

    public abstract void onCompCommentStatusSuccess(List<CommentStatusBean> commentStatus, List<CovertCommentBean> comments);
    public abstract void onCompCommentStatusFailure(String msg, int pageSize);
}
