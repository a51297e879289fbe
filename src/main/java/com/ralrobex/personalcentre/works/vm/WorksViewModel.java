package com.ralrobex.personalcentre.works.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.personalcentre.works.model.WorksDataFetcher;

/**
 * 我的作品 / 号主作品：列表、删除、下线、置顶、详情
 */
public class WorksViewModel extends UIViewModel {

    private WorksDataFetcher mDataFetcher;

    private WorksDataListener mDataListener;

    /**
     * The first call creates the shared listener; later calls attach the new owner and callback to
     * that same listener.
     */
    public void observeDetailListener(LifecycleOwner owner, WorksDataListener iVMCallback) {
        if (mDataListener == null) {
            mDataListener = observe(owner, iVMCallback, WorksDataListener.class);
        } else {
            observeRepeat(owner, iVMCallback, mDataListener);
        }
    }

    private WorksDataFetcher fetcher() {
        if (mDataFetcher == null) {
            mDataFetcher = new WorksDataFetcher(mDataListener);
        }
        return mDataFetcher;
    }

    public void getPublishList(String publishUserId, String publishUserType, int pageNum, int pageSize, int sourceType) {
        fetcher().getPublishList(publishUserId, publishUserType, pageNum, pageSize, sourceType);
    }

    public void deleteWorks(String contentId, int itemPosition) {
        fetcher().deleteWorks(contentId, itemPosition);
    }

    public void offlineWorks(String contentId, int itemPosition) {
        fetcher().offlineWorks(contentId, itemPosition);
    }

    public void topWorks(int itemPosition, FeedBean feedBean) {
        fetcher().topWorks(itemPosition, feedBean);
    }

    public void getContentDetail(String id) {
        fetcher().getContentDetail(id);
    }
}
