/*
 * Reports video-editing failures. Callers pass a free-text message and one of the scene constants
 * below, and editVideoError sends them with edit-video page and creator info through
 * BaseVideoQtTrack.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.umeng.analytics.base.BaseVideoQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class EditVideoErrorQtTrack {

    /**
     * Scene values that name where editing failed, from playback steps through download, parameter
     * and video-info errors; they end up in the scene field.
     */
    public static final String TO_PLAY_1 = "to_play1";
    public static final String TO_PLAY_2 = "to_play2";
    public static final String TO_PLAY_3 = "to_play3";
    public static final String DOWNLOAD_VIDEO_SUCCESS = "download_video_success";
    public static final String DOWNLOAD_VIDEO_NOT_EXIST = "download_video_not_exist";
    public static final String DOWNLOAD_VIDEO_EXIST = "download_video_exist";
    public static final String DOWNLOAD_VIDEO_ERROR = "download_video_error";
    public static final String DOWNLOAD_URL_EMPTY = "download_url_empty";
    public static final String SET_PARAM_ERROR = "set_param_error";
    public static final String GET_VIDEO_INFO_ERROR = "get_video_info_error";
    public static void editVideoError(String text, String status) {

        ConvertQtBean convertQtBean=new ConvertQtBean();
        convertQtBean.message=text;
        convertQtBean.scene=status;
        convertQtBean.setEditVideo().
                setCreatorInfor();
        BaseVideoQtTrack.edit_video_failed_info(convertQtBean);

    }
}
