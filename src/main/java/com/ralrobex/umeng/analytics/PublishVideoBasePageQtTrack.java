/*
 * Builds analytics events for the video-publishing screens and sends each one through
 * BaseUserActionQtTrack. Every method creates a fresh ConvertQtBean, fills it with creator info
 * and one page tag through chained setters, then passes it to a single reporting call.
 * Page-exposure methods also set event_id and go through pageExpore. Button-click methods set no
 * event_id; the BaseUserActionQtTrack method chosen marks which click happened. No state is shared
 * between calls, so the methods can be called in any order.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

/**
 * Description: 发布视频
 */
public class PublishVideoBasePageQtTrack {

    /**
     * 草稿箱页展示
     */
    public static void draftPageExpore() {
        // A new bean per call keeps page tags or event ids from an earlier event out of this one.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .setCreatorInfor()
                .setDraftPage();
        // The event id is set after the chained setters, so "draft_page" is the value reported
        // even if a setter wrote event_id. pageExpore serves every page, so this id is the only
        // thing that tells the pages apart.
        convertQtBean.event_id = "draft_page";
        BaseUserActionQtTrack.pageExpore(convertQtBean);
    }

    /**
     * 发布视频-摄像机页展示
     */
    public static void publish_video_camera_pageExpore() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .setCreatorInfor()
                .setPublishVideoCameraPage();
        convertQtBean.event_id = "publish_video_camera_page";
        BaseUserActionQtTrack.pageExpore(convertQtBean);
    }

    /**
     * 发布视频页展示
     */
    public static void publish_video_pageExpore() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .setCreatorInfor()
                .setPublishVideoPage();
        convertQtBean.event_id = "publish_video_page";
        BaseUserActionQtTrack.pageExpore(convertQtBean);
    }

    /**
     * 发布视频-预览页展示
     */
    public static void publish_video_preview_pageExpore() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .setCreatorInfor()
                .setPublishVideoPreviewPage();
        convertQtBean.event_id = "publish_video_preview_page";
        BaseUserActionQtTrack.pageExpore(convertQtBean);
    }

    /**
     * 发布视频-选择视频页展示
     */
    public static void publish_video_select_video_pageExpore() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean
                .setCreatorInfor()
                .setPublishVideoSelectVideoPage();
        convertQtBean.event_id = "publish_video_select_video_page";
        BaseUserActionQtTrack.pageExpore(convertQtBean);
    }

    /**
     * 切换摄像头按钮点击
     */
    public static void clickFlipCamera() {
        // Click events tag the page first and creator info second, the reverse of the exposure
        // methods. The bean is then handed to a click-specific reporter rather than pageExpore, so
        // no event_id is assigned here.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoCameraPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.flip_camera_click(convertQtBean);
    }

    /**
     * 相册按钮点击
     */
    public static void clickAlbumCamera() {
        // Same page tag as the flip-camera click; only the reporter differs.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoCameraPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.album_click(convertQtBean);
    }

    /**
     * 退出摄影机按钮点击
     */
    public static void clickQuitCamera() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoCameraPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.quit_camera_button_click(convertQtBean);
    }

    /**
     * 预览页退出选择视频按钮点击
     */
    public static void clickQuitSelectVideoAlbumButton() {
        // Tags the preview page. The select-video-page variant below sends the same event, and
        // only the page tag tells the two apart.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoPreviewPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.quit_select_video_button_click(convertQtBean);
    }

    /**
     * 选择视频页退出按钮点击
     */
    public static void clickQuitSelectVideoPreviewButton() {
        // Tags the select-video page and reports through the same quit_select_video_button_click
        // event as the preview-page variant above.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoSelectVideoPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.quit_select_video_button_click(convertQtBean);
    }

    /**
     * 预览页剪切按钮点击
     */
    public static void clickClipVideoButton() {
        // The preview-page buttons (clip, clear, save draft, next step) all build an identical
        // bean. Each button is identified only by its reporter method.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoPreviewPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.clip_video_click(convertQtBean);
    }

    /**
     * 预览页清空按钮点击
     */
    public static void clickClearVideoButton() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoPreviewPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.clear_video_click(convertQtBean);
    }

    /**
     * 预览页保存草稿箱按钮点击
     */
    public static void clickSaveDraftButton() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoPreviewPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.save_draft_click(convertQtBean);
    }

    /**
     * 预览页下一步按钮点击
     */
    public static void clickNextPreviewButton() {
        // Last preview-page action; it is reported the same way as the other preview buttons.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.setPublishVideoPreviewPage()
                .setCreatorInfor();
        BaseUserActionQtTrack.next_step_button_click(convertQtBean);
    }


}
