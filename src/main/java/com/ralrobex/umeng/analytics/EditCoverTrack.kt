/*
 * Reports the confirm and quit clicks on the edit cover page: each builds a ConvertQtBean with the
 * creator id and nickname from SpUtils, calls setEditCoverPage and passes the bean to a
 * BaseUserActionQtTrack event.
 */
package com.ralrobex.umeng.analytics

import com.ralrobex.kittools.sp.SpUtils
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack
import com.ralrobex.umeng.analytics.common.ConvertQtBean

// 编辑封面页面
object EditCoverTrack {

    @JvmStatic
    fun clickConfirm() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setEditCoverPage()
        // The confirm click is reported as save_button_click.
        BaseUserActionQtTrack.save_button_click(bean)
    }

    @JvmStatic
    fun clickFinish() {
        val bean = ConvertQtBean()
        bean.creator_id = SpUtils.getCreatorId()
        bean.creator_nickname = SpUtils.getUserCreatorName()

        bean.setEditCoverPage()
        BaseUserActionQtTrack.quit_edit_cover_click(bean)
    }

}
