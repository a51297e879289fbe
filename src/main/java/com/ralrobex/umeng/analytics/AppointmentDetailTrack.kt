/*
 * Reports analytics for the live appointment page through QuickTrackingUtils.doTrace: one event
 * when the page is shown and one when the appointment button is tapped. Each event sends a map of
 * live and creator fields plus the page name and PageId, with an empty string as the second
 * argument.
 */
package com.ralrobex.umeng.analytics

import com.ralrobex.umeng.analytics.base.QuickTrackingUtils
import com.calnolor.wheat.ability.tools.AppContext

// 预约详情页
object AppointmentDetailTrack {
    const val PageId = "live_subscribe_page"

    @JvmStatic
    fun pageShow(
        live_name: String,
        live_id: String,
        creator_id: String,
        creator_nickname: String,
        subscribe_count: String,
        live_type: String,
        live_time: String,
        live_information: String
    ) {
        val params = HashMap<String, Any>()
        params["content_name"] = live_name
        params["content_id"] = live_id
        // The live id is sent under both content_id and item_id.
        params["item_id"] = live_id
        params["creator_id"] = creator_id
        params["creator_nickname"] = creator_nickname
        params["subscribe_count"] = subscribe_count
        params["live_type"] = live_type
        params["live_time"] = live_time
        params["live_information"] = live_information
        params["page_name"] = "直播预约"
        params["page_id"] = PageId
        QuickTrackingUtils.getInstance()
            .doTrace(
                AppContext.getContext(),
                "",
                "live_subscribe_page",
                params
            )
    }

    @JvmStatic
    fun clickAppointment(
        live_name: String,
        live_id: String,
        creator_id: String,
        creator_nickname: String,
        subscribe_count: Long
    ) {
        val params = HashMap<String, Any>()
        params["content_name"] = live_name
        params["item_id"] = live_id
        params["content_id"] = live_id
        params["creator_id"] = creator_id
        params["creator_nickname"] = creator_nickname
        // subscribe_count is sent as a Long here, while pageShow sends the same key as a String.
        params["subscribe_count"] = subscribe_count
        params["page_name"] = "直播预约"
        params["page_id"] = PageId
        QuickTrackingUtils.getInstance().doTrace(
            AppContext.getContext(),
            "",
            "live_subscribe_button_click",
            params
        )
    }

}
