/*
 * Serves comment screens. A caller registers a listener through observeCommentListener, and each
 * request method then forwards its arguments to one CommentDataFetcher built around the stored
 * listener. Results reach the UI through that listener, not through return values. The fetcher
 * reads mDataListener only when it is first created, so the listener must be registered before the
 * first request. Registering afterwards updates this field but not the fetcher already built.
 */
package com.ralrobex.baseinteract.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.baseinteract.listen.ICommentDataNewListener;
import com.ralrobex.baseinteract.model.CommentDataFetcher;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.CovertCommentBean;

import java.util.List;

public class CommentViewModel extends UIViewModel {

    private ICommentDataNewListener mDataListener;

    private CommentDataFetcher mCommentFetcher;

    /**
     * The first call stores the proxy returned by the base class observe. Later calls hand the new
     * listener to observeRepeat together with that same proxy, so the reference already given to a
     * fetcher stays the one in use.
     */
    public void observeCommentListener(LifecycleOwner owner, ICommentDataNewListener listener) {
        if (mDataListener == null)
            mDataListener = observe(owner,
                    listener, ICommentDataNewListener.class);
        else
            observeRepeat(owner,
                    listener, mDataListener);
    }

    public void submitComment(String articleId, String content,  String userId, String nickName, String imageUrl, int commentType, int authIdentity, String replyId, String feedId, int feedType) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher( mDataListener);
        }
        // The third and fifth arguments are fixed at 2 and 1 and the sixth is an empty string, so
        // callers of this method cannot choose them.
        mCommentFetcher.submitComment(articleId,content, 2, userId, 1, "", nickName, imageUrl, commentType, authIdentity, replyId, feedId, feedType);

    }

    public void getCommentList(String articleId, String userId, int terminalType, int pageNum, String type) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher( mDataListener);
        }
        mCommentFetcher.getCommentList(articleId, userId, terminalType, pageNum, type);
    }

    public void getSecondCommentList(int pageNum, String pageSize, String topId, String shareId, String ua, String duration, String utdId) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher( mDataListener);
        }
        mCommentFetcher.getSecondCommentList(pageNum, pageSize, topId,shareId,ua,duration,utdId);
    }

    public void getMastersAuthenticationList(List<CovertCommentBean>commentList , int pageNum, int pageSize) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher( mDataListener);
        }
        mCommentFetcher.getMastersAuthenticationList(commentList,pageNum,pageSize);
    }

    public void commentLike(int bizType,String objectId,String userId,String operationType,int objType){
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher( mDataListener);
        }
        mCommentFetcher.commentLike(bizType,objectId,userId,operationType,objType);
    }

    public void  getSingleMastersAuthenticationData(String createdId,int commentId) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CommentDataFetcher( mDataListener);
        }
        mCommentFetcher.getSingleMastersAuthenticationData(createdId,commentId);
    }

}
