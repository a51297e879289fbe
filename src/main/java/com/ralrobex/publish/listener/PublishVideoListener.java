/*
 * Callback contract a view model uses to report the stages of publishing a video: getting a video
 * id, the cover upload, the start and progress of the upload, all uploads done, and then publish
 * success or failure. The two failure callbacks carry the video id and local file paths along with
 * the message.
 */
package com.ralrobex.publish.listener;

import com.ralrobex.entity.response.VideoIdBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface PublishVideoListener extends IVMCallback {

    /**
     * 获取oss直传地址成功
     **/
    void onGetVideoIdSuccess(VideoIdBean ossBean);

    /**
     * 封面上传完成
     **/
    void onOssUploadCoverSuccess(String coverOssUrl, String coverOssKey);

    void onStartUpload();

    /**
     * 所有OSS视频及封面上传成功，准备发布
     **/
    void onOssUploadAllSuccess();

    /**
     * 视频上传OSS失败
     **/
    void onUploadFail(int type, String msg, String videoId, String videoLocalPath, String coverPath);

    /**
     * 视频上传失败，需要重新发布
     **/
    void onPublishFail(int type, String msg, String videoId, String coverPath, String videoPath);

    void onPublishPageSuccess(String desc);

    void onCheckImageIsOverSize();

    void onGetOssCoverAndVideoUploadProgress(float progress);
}
