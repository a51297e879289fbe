/*
 * Reports analytics for the publish video page. Each method builds a ConvertQtBean, calls
 * setPublishVideoPage and passes the bean to the BaseUserActionQtTrack event for the tapped
 * control. Creator fields are read from SpUtils at call time, and the publish report also copies
 * the video's details onto the bean.
 */
package com.ralrobex.umeng.analytics

import com.ralrobex.kittools.sp.SpUtils
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack
import com.ralrobex.umeng.analytics.common.ConvertQtBean

// 发布视频页
object PublishVideoTrack {

    @JvmStatic
    fun clickEditCover() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoPage()
        // The edit cover button is reported here as edit_cover_click; EditCoverTrack reports the
        // events of the edit cover page itself.
        BaseUserActionQtTrack.edit_cover_click(bean)
    }

    @JvmStatic
    fun clickFinish() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoPage()
        BaseUserActionQtTrack.quit_publish_video_button_click(bean)
    }

    @JvmStatic
    fun clickAddress() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoPage()
        BaseUserActionQtTrack.video_publish_adress_setting_click(bean)
    }

    @JvmStatic
    fun clickDraft() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoPage()
        // Shares save_draft_click with the upload complete page's saveDraft; the page set above
        // distinguishes the two.
        BaseUserActionQtTrack.save_draft_click(bean)
    }

    @JvmStatic
    fun clickActivity() {
        val bean = ConvertQtBean()

        bean.setPublishVideoPage()
        BaseUserActionQtTrack.connect_activity_click(bean)
    }

    @JvmStatic
    fun clickPublish(
        video_name: String?,
        video_information: String?,
        video_category: String?,
        video_tag_name: String?,
        video_length: String?,
        activity_name: String?,
        video_publish_address: String?,
        publish_time: String?,
        video_id: String?
    ) {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoPage()

        // Every detail is copied as passed, nulls included, and the video id is set as both
        // content_id and video_id.
        bean.video_name = video_name
        bean.content_id = video_id
        bean.video_information = video_information
        bean.video_category = video_category
        bean.video_tag_name = video_tag_name
        bean.video_length = video_length
        bean.activity_name = activity_name
        bean.publish_time = publish_time
        bean.video_id = video_id
        bean.video_publish_address = video_publish_address

        BaseUserActionQtTrack.publish_video_click(bean)
    }

}
