/*
 * Comment view model that lazily creates one MyCommentFetcher bound to the registered
 * IMyCommentListen, then forwards list, reply and delete requests to it. observeCommentListener
 * must run before the first request, because the fetcher captures whatever the listener field
 * holds at creation, which is null before that.
 */
package com.ralrobex.personalcentre.comment.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.MyCommentBean;
import com.ralrobex.personalcentre.comment.model.MyCommentFetcher;

public class MyCommentViewModel extends UIViewModel {
    private MyCommentFetcher myCommentFetcher;
    private IMyCommentListen mCommentListener;

    /**
     * The first call stores the listener returned by observe; later calls pass the new owner and
     * listener to observeRepeat with that existing instance, so the field, and any fetcher holding
     * it, keeps the same reference.
     */
    public void observeCommentListener(LifecycleOwner lifecycleOwner, IMyCommentListen listen) {
        if (null == mCommentListener) {
            mCommentListener = observe(lifecycleOwner, listen, IMyCommentListen.class);
        } else {
            observeRepeat(lifecycleOwner, listen, mCommentListener);
        }
    }

    public void getCommentData(int requestType) {
        if (myCommentFetcher == null) {
            myCommentFetcher = new MyCommentFetcher(mCommentListener);
        }
        myCommentFetcher.getCommentData(requestType, 10);
    }

    /**
     * 回复评论：被回复的评论（id、作者）与回复内容
     */
    public void submitCommet(MyCommentBean.RowsBean replied, String commentText) {
        if (myCommentFetcher == null) {
            myCommentFetcher = new MyCommentFetcher(mCommentListener);
        }
        // An id that Integer.parseInt rejects becomes 0 instead of aborting the reply, so "12a"
        // sends 0 in both id positions; a null id also throws NumberFormatException and becomes 0.
        int repliedId;
        try {
            repliedId = Integer.parseInt(replied.getId());
        } catch (NumberFormatException e) {
            repliedId = 0;
        }
        myCommentFetcher.submitCommet(
                repliedId,
                "",
                "",
                "",
                replied.getObjectCreateBy(),
                repliedId,
                "",
                "1",
                commentText);
    }

    public void deleteComment(String commentId) {
        if (myCommentFetcher == null) {
            myCommentFetcher = new MyCommentFetcher(mCommentListener);
        }
        myCommentFetcher.deleteComment(commentId);
    }

}
