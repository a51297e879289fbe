/*
 * Result callbacks for short-video requests: a single video item, a comment list, comment
 * submission, a batch of videos and a recommended list. Failures carry different amounts of
 * detail. Some pass a code and a message, some pass only a message, and the comment-list failure
 * passes nothing.
 */
package com.ralrobex.live.player.listen;

import com.ralrobex.entity.response.BatchVideoItemBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IShortVideoDataListener extends IVMCallback {

    void onGetDataSuccess(VideoItemBean response);
    void onGetDataFail(String errorMsg);
    void onGetCommentListSuccess(CommentListBean response);
    void onGetCommentListFail();
    void onSubmitCommentSuccess();
    void onSubmitCommentFail(String errorMsg);
    void onGetBatchVideoSuccess(BatchVideoItemBean response);
    void onGetBatchVideoFail(int code,String errorMsg);

    void onGetRecommentListSuccess(List<VideoItemBean> videoItemBeans);

    void onGetRecommentListFail(int code,String errorMsg);
}
