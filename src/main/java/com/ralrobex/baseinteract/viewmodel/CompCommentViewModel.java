/*
 * Follows the same pattern as the comment view model, for comment data keyed by a comment id.
 * observeCompCommentListener sets up the shared listener proxy, and each of the four request
 * methods creates a CompCommentDataFetcher on first use and reuses it afterwards. Register the
 * listener before the first request, since the fetcher keeps the listener value it was built with.
 */
package com.ralrobex.baseinteract.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.baseinteract.listen.ICommentDataListener;
import com.ralrobex.baseinteract.model.CompCommentDataFetcher;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.CovertCommentBean;

import java.util.List;

public class CompCommentViewModel extends UIViewModel {

    private ICommentDataListener mDataListener;

    private CompCommentDataFetcher mCommentFetcher;

    /**
     * Only the first registration creates the proxy; later ones join it through observeRepeat, so
     * the reference handed to the fetcher is never replaced.
     */
    public void observeCompCommentListener(LifecycleOwner owner, ICommentDataListener listener) {
        if (mDataListener == null)
            mDataListener = observe(owner,
                    listener, ICommentDataListener.class);
        else
            observeRepeat(owner,
                    listener, mDataListener);
    }

    public void getCompCommentList( String commentId, int pageIndex,int pageSize) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CompCommentDataFetcher( mDataListener);
        }
        mCommentFetcher.getCompCommentList(commentId,pageIndex,pageSize);
    }

    public void submitCompComment(String commentId, String userId) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CompCommentDataFetcher( mDataListener);
        }
        mCommentFetcher.submitCompComment(commentId,userId);

    }

    public void compCommentLike(String commendId, String userId, int type) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CompCommentDataFetcher( mDataListener);
        }
        mCommentFetcher.compCommentLike(commendId,userId,type);

    }
    public void getCommentStatusList(List<CovertCommentBean> commentList, int pageIndex, int pageSize) {
        if (mCommentFetcher == null) {
            mCommentFetcher = new CompCommentDataFetcher( mDataListener);
        }
        mCommentFetcher.getCommentStatusList(commentList,pageIndex,pageSize);
    }
}
