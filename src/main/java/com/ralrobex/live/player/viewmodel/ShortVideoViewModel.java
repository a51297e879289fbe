/*
 * Lets the short-video screen load a video, its recommendations and batches, and post comments,
 * all through one ShortVideoFetcher created on first use. That fetcher keeps the data listener
 * stored at creation, so observeDataListener must run before any request. Otherwise the fetcher
 * holds null, and because ShortVideoFetcher skips callbacks on a null listener, results are
 * silently dropped.
 */
package com.ralrobex.live.player.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.player.listen.IOssTokenDataListener;
import com.ralrobex.live.player.listen.IShortVideoDataListener;
import com.ralrobex.live.player.model.ShortVideoFetcher;

public class ShortVideoViewModel extends UIViewModel {
    private ShortVideoFetcher mShortVideoFetcher;
    private IShortVideoDataListener mDataListener;
    private IOssTokenDataListener mOssDataListener;

    public void observeDataListener(LifecycleOwner owner, IShortVideoDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IShortVideoDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void getPageData(String createReleaseId) {
        if (mShortVideoFetcher == null) {
            mShortVideoFetcher = new ShortVideoFetcher(mDataListener, mOssDataListener);
        }
        mShortVideoFetcher.getPageData(createReleaseId);
    }

    /**
     * Requires a stored user id: if it is empty, a login toast is shown, nothing is sent and the
     * fetcher is not created. dataBean must be non-null since its content id and source are read,
     * and the user name is sent as stored, without a check.
     */
    public void submitComment(String content, VideoItemBean dataBean) {
        String userId = SpUtils.getUserId();
        String userName = SpUtils.getUserName();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showShort("请先登录");
            return;
        }

        if (mShortVideoFetcher == null) {
            mShortVideoFetcher = new ShortVideoFetcher(mDataListener, mOssDataListener);
        }
        // Apart from the content, user and target fields, every argument is fixed: parent id "-1",
        // an empty picture string and constant numeric codes for the type and level fields.
        mShortVideoFetcher.submitComment(content, userId, 2, userName, 1, "", dataBean.getContentId(), dataBean.getContentSource(), 2, 1, "-1");
    }

    public void getReCommentListData(int returnCount, String itemId, String tag, String strategy){
        if (mShortVideoFetcher == null) {
            mShortVideoFetcher = new ShortVideoFetcher(mDataListener, mOssDataListener);
        }
        mShortVideoFetcher.getReCommentListData(returnCount, itemId, tag, strategy);
    }

    public void getImmersiveRecommend(int returnCount, String reSet){
        if (mShortVideoFetcher == null) {
            mShortVideoFetcher = new ShortVideoFetcher(mDataListener, mOssDataListener);
        }
        mShortVideoFetcher.getImmersiveRecommend(returnCount, reSet);
    }

    public void getBatchVideoListData(String videoId) {
        if (mShortVideoFetcher == null) {
            mShortVideoFetcher = new ShortVideoFetcher(mDataListener, mOssDataListener);
        }
        mShortVideoFetcher.getBatchVideoListData(videoId);
    }
}
