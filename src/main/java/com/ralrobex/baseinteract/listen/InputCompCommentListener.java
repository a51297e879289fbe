/*
 * Adapts ICommentDataListener for a comment input that only submits. onSubmitCompCommentSuccess
 * and onSubmitCompCommentFail pass straight through to the abstract submitCompCommentSuccess and
 * submitCompCommentFail, which subclasses must implement. The list, status and combined data
 * callbacks have empty bodies, so a subclass sees those events only by overriding them.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;

import java.util.List;

public abstract class InputCompCommentListener implements ICommentDataListener {
    @Override
    public void onGetCompAllDataSuccess(List<CommentStatusBean> commentStatus, List<CovertCommentBean> comments, int pageNum, int pageSize) {

    }

    @Override
    public void onGetCompCommentListFail(int code, String msg) {

    }

    @Override
    public void onGetCompCommentListSuccess(CommentListBean commentListBean) {

    }

    @Override
    public void onGetCompCommentStatusFailure(String msg, int pageSize) {

    }

    @Override
    public void onSubmitCompCommentSuccess(CommentListBean.ListBean listBean, String contentId) {
        submitCompCommentSuccess(listBean,contentId);
    }

    public abstract void submitCompCommentSuccess(CommentListBean.ListBean listBean, String contentId);

    @Override
    public void onSubmitCompCommentFail(int code, String msg) {
        submitCompCommentFail( code,  msg);
    }

    public abstract void submitCompCommentFail(int code, String msg);
}
