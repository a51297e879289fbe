/*
 * Pairs a live id string with a LiveReviewDetailBean; nothing here checks that the id matches the
 * id held inside liveInfo.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class LiveReviewBatchDetailBean extends BaseBean{

    private String liveId;
    private LiveReviewDetailBean liveInfo;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public LiveReviewDetailBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveReviewDetailBean liveInfo) {
        this.liveInfo = liveInfo;
    }
}
