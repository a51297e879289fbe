/*
 * Serializable carrier for an anchor's new live: the live id, the stream url and the anchor's
 * MasterInfoBean, each null until set.
 */
package com.zallemex.cn.commonlive;

import com.ralrobex.entity.response.MasterInfoBean;

import java.io.Serializable;

public class LiveAnchorCreateModel implements Serializable {
    private String liveId;
    private String streamUrl;
    /**
     * Java serialization of this model fails unless the stored bean is itself serializable.
     */
    private MasterInfoBean userBean;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public MasterInfoBean getUserBean() {
        return userBean;
    }

    public void setUserBean(MasterInfoBean userBean) {
        this.userBean = userBean;
    }
}
