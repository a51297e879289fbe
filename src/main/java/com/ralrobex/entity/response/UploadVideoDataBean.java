/*
 * Bundles what one video upload needs: the local file path, a token bean and an OssBucketBean with
 * endpoint and bucket settings. All three are given together through the constructor and can be
 * replaced later through setters.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

/**
 * Description : 关于上传视频的数据的封装
 */
public class UploadVideoDataBean extends BaseBean {

    //上传视频的本地路径
    private String videoLocalPath;
    //视频上传的token
    private OssTokenBean mOssTokenBean;
    //oss相关参数
    private OssBucketBean mOssBucketBean;

    /**
     * The only constructor requires all three values. None of them is checked, so nulls are stored
     * as given.
     */
    public UploadVideoDataBean(String videoLocalPath, OssTokenBean mOssTokenBean, OssBucketBean mOssBucketBean) {
        this.videoLocalPath = videoLocalPath;
        this.mOssTokenBean = mOssTokenBean;
        this.mOssBucketBean = mOssBucketBean;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    /**
     * The getter names keep the m prefix of the fields, as in getmOssTokenBean.
     */
    public OssTokenBean getmOssTokenBean() {
        return mOssTokenBean;
    }

    public void setmOssTokenBean(OssTokenBean mOssTokenBean) {
        this.mOssTokenBean = mOssTokenBean;
    }

    public OssBucketBean getmOssBucketBean() {
        return mOssBucketBean;
    }

    public void setmOssBucketBean(OssBucketBean mOssBucketBean) {
        this.mOssBucketBean = mOssBucketBean;
    }
}
