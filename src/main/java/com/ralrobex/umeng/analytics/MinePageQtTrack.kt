/*
 * Reports analytics for the My page and the creator integral centre through QuickTrackingUtils.
 * Some methods update user properties with doTraceUserPro. Others fill a ConvertQtBean with page
 * fields and pass it to BaseUserActionQtTrack or BaseContentQtTrack. creatorPointClick maps a
 * task's display name to an event id and then calls doTrace directly. The object holds no state,
 * and creator id and nickname are read from SpUtils when each call is made.
 */
package com.ralrobex.umeng.analytics

import com.ralrobex.entity.custom.test.FeedBean
import com.ralrobex.entity.response.GrowthBasicInfo
import com.ralrobex.entity.response.MasterInfoBean
import com.ralrobex.kittools.sp.SpUtils
import com.ralrobex.umeng.analytics.base.BaseContentQtTrack
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils
import com.ralrobex.umeng.analytics.common.ConvertQtBean
import com.calnolor.wheat.ability.tools.AppContext

object MinePageQtTrack {

    /**
     * 我的页面 6）更新等级
     */
    @JvmStatic
    fun updateGrade(growthInfoBean: GrowthBasicInfo) {
        // Sets user properties, not an event: creator_level holds the numeric level,
        // creator_integral_level the level name and creator_integral_count the growth value; 16 is
        // only the map's initial capacity.
        val mapUserPro: HashMap<String, Any> = HashMap(16)
        val level = growthInfoBean.getLevel()
        mapUserPro["creator_level"] = level
        val creator_integral_level = growthInfoBean.getLevelName()
        mapUserPro["creator_integral_level"] = creator_integral_level
        val creator_integral_todat_count = growthInfoBean.getGrowthValue()
        mapUserPro["creator_integral_count"] = creator_integral_todat_count

        QuickTrackingUtils.getInstance()
            .doTraceUserPro(AppContext.getContext(), mapUserPro)
    }

    /**
     * 我的页面 7）更新勋章
     */
    @JvmStatic
    fun updateMedal(creator_integral_level_name: String) {
        val mapUserPro: HashMap<String, Any> = HashMap(16)
        mapUserPro["creator_integral_level_name"] = creator_integral_level_name

        QuickTrackingUtils.getInstance()
            .doTraceUserPro(AppContext.getContext(), mapUserPro)
    }


    /**
     * 我的页面 8）更新等级  "user_level"
     */
    @JvmStatic
    fun updateLevel(level: String) {
        val mapUserPro: HashMap<String, Any> = HashMap(16)
        mapUserPro["user_level"] = level

        QuickTrackingUtils.getInstance()
            .doTraceUserPro(AppContext.getContext(), mapUserPro)
    }


    /**
     * 我的页面 9）更新粉丝、获赞、关注 count   "fans_count" "get_like_count"	"follow_count"
     */
    @JvmStatic
    fun updateFLF(fans_count: String, get_like_count: String, followsNumber: String) {
        val mapUserPro: HashMap<String, Any> = HashMap(16)
        mapUserPro["fans_count"] = fans_count
        mapUserPro["get_like_count"] = get_like_count
        // The follows number is sent under follow_count, and all three counts go out as the
        // strings passed in.
        mapUserPro["follow_count"] = followsNumber

        QuickTrackingUtils.getInstance()
            .doTraceUserPro(AppContext.getContext(), mapUserPro)
    }

    /**********************************************我的页面*****************************************************/

    @JvmStatic
    fun minePageShow(masterInfoBean: MasterInfoBean) {
        val bean = ConvertQtBean()
        // Fields are copied from the master info first, then setMyPage adds the page fields.
        bean.searchMasterInfoBeanToQtBean(masterInfoBean)
        bean.setMyPage()//page
        BaseUserActionQtTrack.my_page_expore(bean)
    }


    @JvmStatic
    fun editInformationClick() {
        // This click and the settings and notice clicks below carry only the page fields set by
        // setMyPage.
        val masterInfoBean = ConvertQtBean()
        masterInfoBean.setMyPage()//page
        BaseUserActionQtTrack.edit_information_click(masterInfoBean)
    }

    @JvmStatic
    fun settingClick() {
        val masterInfoBean = ConvertQtBean()
        masterInfoBean.setMyPage()//page
        BaseUserActionQtTrack.setting_click(masterInfoBean)
    }

    //    新增事件：我的页面-消息通知点击事件（notice_click）
    @JvmStatic
    fun noticeClick() {
        val masterInfoBean = ConvertQtBean()
        masterInfoBean.setMyPage()//page
        BaseUserActionQtTrack.notice_click(masterInfoBean)
    }

    /**
     * 新增事件：我的页面-tab点击（my_tab_click）
     */
    @JvmStatic
    fun myTabClick(tabName: String) {//我的页面-tab点击（my_tab_click）
        val masterInfoBean = ConvertQtBean()
        // The clicked tab's name is the only extra field.
        masterInfoBean.tab_name = tabName
        masterInfoBean.setMyPage()//page
        BaseUserActionQtTrack.my_tab_click(masterInfoBean)
    }

    @JvmStatic//其2-2）已完成的文章曝光(content_show)
    fun informationExpore(
        checkType: Int,
        position: Int,
        refresh_count: Int,
        startegy: String,
        item: FeedBean
    ) {  //曝光上报
        val masterInfoBean = ConvertQtBean()
        masterInfoBean.feedBeanToQtBean(item).content_show_expose_HardParamater()
        // checkType 1 marks the My page and 2 the creator page; any other value leaves the page
        // unset.
        if (checkType == 1) {
            masterInfoBean.setMyPage()//page
        } else if (checkType == 2) {
            masterInfoBean.setCreatorPage()
        }
        // Position and refresh count are sent as decimal strings, so position 3 becomes "3".
        masterInfoBean.position = position.toString()
        masterInfoBean.refresh_count = refresh_count.toString()
        masterInfoBean.startegy = startegy
        BaseContentQtTrack.content_show(masterInfoBean)
    }

    @JvmStatic//其2-1）已发布、待审核、未通过文章列表点击事件
    fun informationClick(
        checkType: Int,
        position: Int,
        refresh_count: Int,
        startegy: String,
        item: FeedBean
    ) {  //点击上报
        val masterInfoBean = ConvertQtBean()
        masterInfoBean.feedBeanToQtBean(item).content_click_HardParamater()
        // Unlike the exposure report, checkType 0 here marks the search page; values other than 0,
        // 1 and 2 leave the page unset.
        if (checkType == 1) {
            masterInfoBean.setMyPage()//page
        } else if (checkType == 2) {
            masterInfoBean.setCreatorPage()
        } else if (checkType == 0) {
            masterInfoBean.setSearchPage()
        }
        masterInfoBean.position = position.toString()
        masterInfoBean.refresh_count = refresh_count.toString()
        masterInfoBean.startegy = startegy
        BaseContentQtTrack.content_click(masterInfoBean)
    }

    @JvmStatic//我的页面-点击行为-创作者积分中心点击（creator_point_click）
    fun creatorPointClick(taskName: String) {//创作者中心曝光   点击
        // A task name that matches nothing below leaves the id empty, and the event is still sent
        // with that empty id.
        var eventId = ""
        // Exact names choose an id first; for example 开启一次直播 gives task_live_click, because it
        // contains none of the substrings checked below.
        when (taskName) {
            "开启一次直播" -> {
                eventId = "task_live_click"
            }
            "发布第一个视频" -> {
                eventId = "task_publish_a_video_click"
            }
            "回复一次评论" -> {
                eventId = "task_comment_click"
            }
            "参加任一活动" -> {
                eventId = "task_join_activity_click"
            }
            "开启第一次直播" -> {
                eventId = "task_first_live_click"
            }
            "回复第一条评论" -> {
                eventId = "task_first_comment_click"
            }
            "第一次进行分享" -> {
                eventId = "task_first_share_click"
            }
        }
        // 依次匹配，后面匹配到的覆盖前面的结果
        if (taskName.contains("累计观看次数")) {
            eventId = "task_video_play_total_click"
        }
        if (taskName.contains("累计观看人次")) {
            eventId = "task_live_viewer_total_click"
        }

        // For example, a name containing both 粉丝数量 and 累计评论数 ends as task_comment_total_click,
        // because that check runs later.
        if (taskName.contains("粉丝数量")) {
            eventId = "task_fans_total_click"
        }

        if (taskName.contains("累计评论数")) {
            eventId = "task_comment_total_click"
        }

        if (taskName.contains("累计点赞")) {
            eventId = "task_like_total_click"
        }

        if (taskName.contains("累计收藏")) {
            eventId = "task_collection_total_click"
        }

        if (taskName.contains("累计创作")) {
            eventId = "task_content_total_click"
        }

        if (taskName.contains("特别视频")) {
            eventId = "task_sync_content_click"
        }

        if (taskName.contains("后台收到发布")) {
            eventId = "task_manual_publish_click"
        }

        if (taskName.contains("创作者平台分享")) {
            eventId = "task_cms_share_click"
        }

        if (taskName.contains("当日收藏量达到")) {
            eventId = "task_today_collection_click"
        }
        if (taskName.contains("当日视频观看数量")) {
            eventId = "task_today_play_click"
        }
        if (taskName.contains("当日评论数量")) {
            eventId = "task_today_comment_click"
        }
        if (taskName.contains("当日点赞数")) {
            eventId = "task_today_like_click"
        }
        if (taskName.contains("当日涨粉数量")) {
            eventId = "task_today_fans_click"
        }

        // Every task click carries the creator nickname and id from SpUtils and the integral
        // centre page fields, whichever id was chosen.
        val params: HashMap<String, Any> = HashMap()
        var creator_nickname: String = SpUtils.getUserCreatorName()

        params["creator_nickname"] =
            creator_nickname   // 创作者平台名称
        var creator_id: String = SpUtils.getCreatorId()
        params["creator_id"] = creator_id
        params["page_id"] = "creator_integral_center_page"   // 页面名称 页面ID
        params["page_name"] = "创作者积分中心"
        QuickTrackingUtils.getInstance()
            .doTrace(AppContext.getContext(), "", eventId, params) //埋点上报

    }


}
