/*
 * Holds string keys as public static final fields, with no methods and no per-instance state. Each
 * field holds a literal, and no two fields share the same literal, so a value maps back to exactly
 * one field. Every field is a compile-time constant, so javac copies the literal into each class
 * that reads it. A changed value therefore only reaches classes that are recompiled after the
 * change.
 */
package com.ralrobex.livedate;

/**
 * 事件中心类
 */

public class EventConstants {
    /**
     * Any code that compares these keys with String.equals is case-sensitive and exact, so the
     * literal on the right, not the field name on the left, is what has to match.
     */
    public static final String LIVE_CREATE_A_NEW_LIVE = "live_create_a_new_live";//创建直播
    public static final String LIVE_CREATE_A_NEW_LIVE_APPLY = "live_create_a_new_live_apply";//提交审核录入
    public static final String LIVE_QUERY_CURRENTLY_LIVE = "live_query_currently_live";//查询当前的直播
    public static final String LIVE_SETTING = "live_setting";//修改直播
    /**
     * The literal has PUSH in upper case while its pull counterpart below is all lower case, so
     * the two cannot be joined from one shared lower-case pattern.
     */
    public static final String LIVE_QUERY_PUSH_STREAM_ADDRESS = "live_query_the_PUSH_stream_address";//请求推
    public static final String LIVE_QUERY_PULL_STREAM_ADDRESS = "live_query_the_pull_stream_address";//请求拉
    public static final String LIVE_NUMBER_OWNER_INFORMATION = "live_number_owner_information";//请求直播号主信息
    public static final String LIVE_ADD_MESSAGE = "live_add_message";//发送im语音信息
    public static final String LIVE_GET_JOIN_CROSS_CHANNE_CLICK = "live_get_join_cross_channe_click";//点击发送连麦请求
    public static final String LIVE_GET_JOIN_CROSS_CHANNE_IM = "live_get_join_cross_channe_im";//获取im消息为接受参加连麦
    public static final String LIVE_GET_JOIN_CROSS_CHANNE_RESULT = "live_get_join_cross_channe_result";//直播回调是否成功连接
    /**
     * The literal reads "fang" and ends in "infor", unlike the field name, and the hang-up key
     * below extends this same literal with a suffix, so a prefix match on this value also matches
     * that key.
     */
    public static final String LIVE_FANS_LIANMAI = "live_fang_lianmai_infor";//映射
    public static final String LIVE_FANS_LIANMAI_HANG_UP = "live_fang_lianmai_infor_hang_up";//挂断
    public static final String LIVE_SEND_MESSAGE = "live_send_message";//发送im整条信息
    public static final String LIVE_ONLINE_USERS = "live_online_users";
    public static final String LIVE_DETAILS_C = "live_details_live_c";
    public static final String LIVE_LIKES_LIVE = "live_likes_live";
    public static final String LIVE_DETAILS_B = "live_details_live_b";//直播带客销售
    public static final String LIVE_LIKE = "live_like";
    public static final String LIVE_HANG_UP = "live_hang_up";
    public static final String LIVE_STOP_LIVE = "live_stop_live";//用户结束直播创建页
    public static final String LIVE_USER_OVER_LIVE = "live_user_over_live";//用户结束直播
    /**
     * Field names and literals are spelled independently here: callers must write QING_DYUNASTY
     * exactly, while the stored value is "live_qing_dynasty".
     */
    public static final String LIVE_QING_DYUNASTY = "live_qing_dynasty";//直播审核创建页
    public static final String LIVE_LAST_MESSAGE_NUMBER = "live_last_message_number";//直播消息数量
    /**
     * The literal says "event" where the name says E, so a lookup built from the field name would
     * not find this value.
     */
    public static final String LIVE_E_COMMERCE_SWITCH = "live_event_commerce_switch";//是否开启直播带货
    public static final String LIVE_IM_INVITE = "live_im_invitee";//im邀请连麦
    public static final String LIVE_INVITE_LIANMAI = "live_invite_lianmai";//去连麦  只是跳转分享
    public static final String LIVE_UPLOAD_IMG = "live_upload_img";//上传图片
    public static final String LIVE_UPDATE_LIANMAI = "live_update_lianmai";//连麦状态更改状态
    public static final String LIVE_REJECT_LIANMAI = "live_reject_lianmai";//连麦拒绝
    public static final String LIVE_RENOVATION_IMG = "live_renovation_img";//用户是否有悬浮框
    public static final String LIVE_RENOVATION_IMG_SHOW = "live_renovation_img_show";//悬浮框是否展示
    /**
     * The literal follows the field name, so it can differ from the text in the trailing note.
     */
    public static final String LIVE_LIKE_NUMBER = "live_like_number";//首页查询在线直播
    public static final String LIVE_NETWORK_NOW = "live_network_now";//当前的网络状态
    public static final String LIVE_EVENT_VOTING = "live_event_voting";//直播活动投票
    public static final String LIVE_EVENT_PUBLISH = "live_event_publish";//直播活动录入
    public static final String LIVE_AUDIENCE_VOTE = "live_audience_vote";//观众端投票
    public static final String LIVE_LOADING_TIME_BURY = "live_loading_timebury";//直播loading的时长、次数
    public static final String LIVE_BABYPOPUPWINDOWCLOSE = "live_babypopupwindowclose";//弹窗的关闭打点事件
    /**
     * This is the last key with the live_ prefix; the groups that follow use other prefixes such
     * as event_, action_ and eventbus_action_.
     */
    public static final String LIVE_BARRAGE_ENABLE = "live_barrage_enable";//判断是否有权限请求直播间模拟数据
    //活动
    public static final String EVENT_EXAMPLE_FRESH_LIST = "event_example_fresh_list";//活动示例页 刷新
    public static final String EVENT_SELECT_SUBJECT = "event_select_subject";//活动示例页 选择分类页面回传
    public static final String EVENT_HAVE_SAVE_DRAFT_FOR_EDIT = "event_have_save_draft_for_edit";//活动示例页 分类页面回传
    //屏幕
    public static final String VIDEO_UI_SCREEN_SHOW = "action_video_screen_off";//屏幕开关改变了 是否展示视图切换2
    //网络广播
    public static final String WIFI_CONNECT = "eventbus_action_wifi_connect";//wifi 连接
    /**
     * These network keys share the eventbus_action_network_ prefix with each other, and
     * eventbus_action_ with the wifi key above, so all four can be recognised by that one prefix.
     */
    public static final String NETWORK_CONNECT = "eventbus_action_network_connect";//网络 连接
    public static final String NETWORK_DISCONNECT = "eventbus_action_network_disconnect";//网络 断开
    /**
     * The field name mixes case with "State", but the literal is fully lower case.
     */
    public static final String NETWORK_State_CHANGE = "eventbus_action_network_state_change";//网络切换
    //活动列表
    public static final String EVENT_FRESH_LIST = "event_fresh_list";
    public static final String EVENT_FRESH_FINISH = "event_fresh_finish";//活动列表刷新结束
    //发布看点 关联活动
    public static final String EVENT_DETAIL_VOTE = "event_detail_vote";//活动投票
    public static final String MASTER_CENTER_FRESH_LIKE_NUMBER = "master_center_fresh_like_number";//发布成功 刷新列表 作品点赞
    public static final String ON_PUBLISH_VIDEO_EVENT = "on_publish_video_event";//发布了新的视频 首页刷新 我的页面刷新
    public static final String ON_EDIT_REPUBLISH_VIDEO_EVENT = "on_edit_republish_video_event";//编辑了视频 首页刷新 我的页面刷新
    //用来给强制登出提供回调的 外加个参数
    public static final String FORCE_USER_LOGIN_OUT = "force_user_login_out";
    //微信 code进行获取token
    public static final String WEIXIN_CODE = "weixin_code";
    //home相关
    public static final String SWITCH_HOME_TAB = "switch_home_tab";//切换tab
    public static final String COMP_COMMENT_INPUT = "comp_comment_input";
    public static final String COMP_COMMENT_SHOW = "comp_comment_show";
    public static final String FRESH_VIDEO_COLLECT_LIST_STATUS = "fresh_video_collect_list_status";
    public static final String MOURNING_MODE_FLAG = "mourning_mode_flag";
    public static final String MOURNING_MODE_FLAG_MINE = "mourning_mode_flag_mine";
    //剪切板口令
    public static final String CLIPBOARDCODE_DIALOG = "clipboardcode_dialog";
    public static final String EASTER_EGGS_DIALOG_SHORT_VIDEO = "easter_eggs_dialog_short_video";
    public static final String EASTER_EGGS_DIALOG = "easter_eggs_dialog";
    //框架用到 切换全屏模式
    public static final String VIDEO_PORTRAIT_FULL = "video_portrait_full";
    //相册
    public static final String ALBUM_DIALOG_SHOW_EVENT = "album_dialog_show_event";
    //统计流量 问题 本地视频
    public static final String FLOW_TOO_LARGE = "flow_toolarge";
    //添加积分
    public static final String ADD_INTEGRAL = "add_integral";
    //切换竖屏way
    public static final String SHORT_VIDEO_SWITCH_FULL = "short_video_switch_full";
    //我的界面 登出删除对应的 userType
    public static final String CLEAR_MINE_USER_TYPE = "clear_mine_user_type";
    //用户可操作首次进入状态
    public static final String HOME_TAB_REFRESH = "home_tab_refresh";//点击 Tab实现刷新
    public static final String HOME_CLICK_PUBLISH = "home_click_publish";//点击 发布按钮
    public static final String HOME_CLICK_DIALOG = "home_click_dialog";//点击 Tab 引导窗
    /**
     * From here through the logout key, the literals carry an action_ prefix that the field names
     * leave out, so the prefix has to be added when a literal is derived from a name.
     */
    public static final String HOME_CLICK_CHANNEL = "action_home_click_channel";//点击 频道
    public static final String HOME_EDIT_CHANNEL = "action_home_edit_channel";//频道 编辑
    public static final String HOME_BTN_PRESS = "action_home_btn_press";//Home 按键
    public static final String HOME_BTN_LONG_PRESS = "action_home_btn_long_press";//Home 长按
    public static final String HOME_EVENT_DREAM = "action_home_event_dream";//睡醒点击
    public static final String USER_ALREADY_LOGIN = "action_user_already_login";//进入 APP
    public static final String USER_LOGIN_OUT = "action_user_login_out";//退出
    public static final String SHORTVIDEO_SHARE = "shortvideo_share";//点击 小视频分享
    public static final String SHORTVIDEO_COMMENT = "shortvideo_comment";//点击 小视频评论
    public static final String HOME_TAB_BACKGROUND_THEME = "home_tab_background_theme";//点击 主页背景
    public static final String LOGIN_AGREE = "login_agree";
    public static final String WELCOME_PAGE_FINISH = "welcome_page_finish";
    public static final String COLUMN_NOTIFY_CHANGED = "column_notify_changed";//我的订阅 数据刷新；
    public static final String PUSH_TOKEN_INIT = "push_token_init";
    public static final String ON_ACTIVITY_RESULT_EVENT = "on_activity_result_event";//activity onActivityResult方法回调
    public static final String MINE_FRESH_FINISH = "mine_fresh_finish";//我的节目  节目作品  看点作品  刷新完成
    /**
     * The literal is shorter than the field name and drops "_list", so "mine_fresh_live" is the
     * exact value to match.
     */
    public static final String MINE_FRESH_LIVE_LIST = "mine_fresh_live";//我的节目  节目刷新列表
    /**
     * Likewise this literal is "mine_fresh_works", which is also the leading part of the
     * works_video, works_compilation and works_tab keys below.
     */
    public static final String MINE_FRESH_WORKS_LIST = "mine_fresh_works";//我的节目  节目小视频作品刷新列表
    public static final String MINE_FRESH_WORKS_VIDEO = "mine_fresh_works_video";//我的节目  节目视频作品刷新列表
    public static final String MINE_FRESH_WORKS_COMPILATION = "mine_fresh_works_compilation";//我的节目  节目小视频合辑列表刷新
    public static final String MINE_FRESH_COLLECTION_COMPILATION = "mine_fresh_collection_compilation";//我的节目  小视频合辑列表收藏状态刷新
    public static final String MINE_FRESH_WORKS_TAB = "mine_fresh_works_tab";//我的节目  作品tab刷新列表
    public static final String MINE_CHECK_TAB_LIVE = "mine_check_tab_live";//我的节目  直播
    public static final String MINE_CHECK_TAB_WORKS = "mine_check_tab_works";//我的节目  作品
    public static final String MINE_CHECK_TAB_LIKE = "mine_check_tab_like";//我的节目  喜欢
    public static final String MINE_CHECK_TAB_COLLECT = "mine_check_tab_collect";//我的节目  收藏
    public static final String MINE_FRESH_COLLECTION = "mine_fresh_collection";//我的节目  收藏刷新列表
    public static final String CREATOR_FOLLOW_EVENT = "creator_page_follow_event";
    public static final String CREATOR_USER_IP_INFO = "creator_user_ip_info";
    public static final String FRESH_FOLLOW_CREATOR_EVENT = "follow_creator_event";
    public static final String SHOW_GIFT_DIALOG = "show_gift_dialog";
    public static final String CLOSE_GIFT_DIALOG = "close_gift_dialog";
    public static final String FRESH_VIDEO_LIST_LIKE_STATUS = "fresh_video_list_like_status";
    public static final String EVENT_MPAAS_INIT = "event_mpaas_init";
    public static final String EVENT_SUSPENSION_INIT = "event_suspension_init";
    /**
     * This is the only literal that begins with an underscore, so a prefix check on "column_" does
     * not match it.
     */
    public static final String COLUMN_FRAGMENT_LIKE_SYNC = "_column_fragment_like_sync";
    public static final String HOME_FOLLOW_ACTION_EVENT = "home_follow_action_event";
    public static final String HOME_FOLLOW_DYNAMIC_ACTION_EVENT = "home_follow_dynamic_action_event";

    /*投稿草稿箱*/
    public static final String EVENT_SAVE_DRAFT = "event_save_draft";
    public static final String EVENT_DELETE_DRAFT = "event_delete_draft";

    //取消关注
    public static final String CANCEL_FOLLOW_CLICK_ = "cancel_follow_click";
    public static final String SEARCH_POST_KEYWORD = "search_post_keyword";
    /**
     * Adding a field means choosing a literal that is not yet used above, since matching by value
     * alone cannot tell apart two fields that share one.
     */
    public static final String PUBLISH_DRAFTS = "publish_drafts";
}
