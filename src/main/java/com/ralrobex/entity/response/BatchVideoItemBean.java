/*
 * Wraps a VideoItemBean list behind a getter and setter.
 */
package com.ralrobex.entity.response;

import java.util.List;

/*批量获取视频信息  */
public class BatchVideoItemBean {

    //批量视频信息
    private List<VideoItemBean> videoDetailResponses;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<VideoItemBean> getVideoDetailResponses() {
        return videoDetailResponses;
    }

    public void setVideoDetailResponses(List<VideoItemBean> videoDetailResponses) {
        this.videoDetailResponses = videoDetailResponses;
    }

}
