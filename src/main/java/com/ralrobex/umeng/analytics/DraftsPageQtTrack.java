/*
 * Reports draft-box analytics: the delete icon click, the delete confirmation and a tap on a draft
 * video. Each call reads the current creator ID and nickname from preferences, marks the draft
 * page and sends the bean through BaseUserActionQtTrack.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class DraftsPageQtTrack {

    /**
     * 草稿箱item删除图标点击
     */
    public static void clickDeleteIcon() {
        // The icon click carries no video name; the confirmation and the video tap add one.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_id = SpUtils.getCreatorId();
        convertQtBean.creator_nickname = SpUtils.getUserCreatorName();
        convertQtBean.setDraftPage();
        BaseUserActionQtTrack.delete_draft_video_icon_click(convertQtBean);
    }

    /**
     * 草稿箱删除确认按钮点击
     */
    public static void clickDeleteButton( String video_name ) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_id = SpUtils.getCreatorId();
        convertQtBean.creator_nickname = SpUtils.getUserCreatorName();
        convertQtBean.video_name = video_name;
        convertQtBean.setDraftPage();
        BaseUserActionQtTrack.delete_draft_video_button_click(convertQtBean);
    }
    /**
     * 草稿箱视频item点击
     */
    public static void clickVideo( String video_name) {

        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_id = SpUtils.getCreatorId();
        convertQtBean.creator_nickname = SpUtils.getUserCreatorName();
        convertQtBean.video_name = video_name;
        convertQtBean.setDraftPage();
        BaseUserActionQtTrack.draft_video_click(convertQtBean);

    }

}
