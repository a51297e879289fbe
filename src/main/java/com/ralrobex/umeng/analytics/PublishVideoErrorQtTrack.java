/*
 * Reports a failed video publish as an analytics event. The caller's error code, message, failing
 * step and OSS request id are copied onto a new bean, which is tagged as a publish-video event
 * with creator info and sent through BaseVideoQtTrack.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.umeng.analytics.base.BaseVideoQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class PublishVideoErrorQtTrack {


    /**
     * Step names for failures while publishing a video, covering token fetch, OSS info query,
     * video upload, image upload, video info query and the final publish.
     */
    public static final String GET_TOKEN_FAILED = "get_token_failed";
    public static final String GET_OSS_INFO_FAILED = "query_oss_info_failed";
    public static final String UPLOAD_VIDEO_FAILED = "upload_video_failed";
    public static final String UPLOAD_IMAGE_FAILED = "upload_image_failed";
    public static final String GET_VIDEO_ID_FAILED = "query_video_info_failed";
    public static final String PUBLISH_VIDEO_FAILED = "publish_video_failed";

    public static void publishVideoError(int code, String message, String scene,String ossRequestId){
        // The four caller values are stored before the tagging setters run.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.code = code;
        convertQtBean.message = message;
        convertQtBean.scene = scene;
        convertQtBean.ossRequestId = ossRequestId;
        // Tags the bean after the error fields are filled in, then hands it to the publish-failure
        // reporter.
        convertQtBean
                .setPublishVideo()
                .setCreatorInfor();
        BaseVideoQtTrack.publish_video_failed_info(convertQtBean);
    }






}
