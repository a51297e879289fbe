/*
 * Reports analytics for the video upload complete page. Each method builds a ConvertQtBean with
 * the creator id and nickname from SpUtils, calls setPublishVideoUploadCompletePage and passes the
 * bean to the BaseUserActionQtTrack event for that action.
 */
package com.ralrobex.umeng.analytics

import com.ralrobex.kittools.sp.SpUtils
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack
import com.ralrobex.umeng.analytics.common.ConvertQtBean

// 发布完成页
object PublishSuccessTrack {
    const val PageId = "publish_video_upload_complete_page"

    @JvmStatic
    fun publishVideoCompleteShow(result: Int) {
        val bean = ConvertQtBean()

        // The show event also carries the integer upload result passed in.
        bean.publish_video_result = result
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoUploadCompletePage()
        BaseUserActionQtTrack.publish_video_complete_page(bean)
    }

    @JvmStatic
    fun clickFinish() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoUploadCompletePage()
        BaseUserActionQtTrack.quit_publish_video_complete_click(bean)
    }

    @JvmStatic
    fun returnHomeClick() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoUploadCompletePage()
        BaseUserActionQtTrack.return_home_click(bean)
    }

    @JvmStatic
    fun publishAgain() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoUploadCompletePage()
        BaseUserActionQtTrack.publish_video_again_click(bean)
    }

    @JvmStatic
    fun saveDraft() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setPublishVideoUploadCompletePage()
        // Uses the same save_draft_click event as the publish page's draft click; only the page
        // set above tells the two apart.
        BaseUserActionQtTrack.save_draft_click(bean)
    }

}
