/*
 * Gives the album list screen four requests, for list paging, a collect action, collect and like
 * status, and praise counts, all through one lazily created AlbumListDataFetcher. Whichever of
 * these methods runs first builds the fetcher with the listener stored at that point. For that
 * reason observeAlbumListener must be called before any request, or the fetcher is built with
 * null.
 */
package com.ralrobex.live.player.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.AlbumListBean;
import com.ralrobex.live.player.listen.IAlbumListDataListener;
import com.ralrobex.live.player.model.AlbumListDataFetcher;

import java.util.List;

public class AlbumListViewModel extends UIViewModel {
    private AlbumListDataFetcher mAlbumFetcher;
    private IAlbumListDataListener mDataListener;

    /**
     * The first call keeps the object returned by observe; later calls hand that same object to
     * observeRepeat, so the listener the fetcher already holds stays the one in use.
     */
    public void observeAlbumListener(LifecycleOwner owner, IAlbumListDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IAlbumListDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void getAlbumList(String categoryId, String keyword, int pageIndex, int pageSize) {
        if (mAlbumFetcher == null) {
            mAlbumFetcher = new AlbumListDataFetcher(mDataListener);
        }
        mAlbumFetcher.getAlbumList(categoryId, keyword, pageIndex, pageSize);
    }


    public void executeCollectRecord(String videoId, int actionFlag, String creatorId) {
        if (mAlbumFetcher == null) {
            mAlbumFetcher = new AlbumListDataFetcher(mDataListener);
        }
        mAlbumFetcher.executeCollectRecord(videoId, actionFlag, creatorId);
    }

    /**
     * 获取收藏点赞的状态
     */
    public void getCollectAndLikeStatus(String userId, String creatorIds) {
        if (mAlbumFetcher == null) {
            mAlbumFetcher = new AlbumListDataFetcher(mDataListener);
        }
        mAlbumFetcher.getCollectAndLikeStatus(userId, creatorIds);
    }

    public void getPraiseCountData(List<AlbumListBean.AlbumBean> bean) {
        if (mAlbumFetcher == null) {
            mAlbumFetcher = new AlbumListDataFetcher(mDataListener);
        }
        mAlbumFetcher.getPraiseCountData(bean);
    }
}
