/*
 * Declares the string keys that screens use to put and read extras when starting one another,
 * grouped by feature: sharing, channel and page selection, user and activity details, search,
 * live, and video publishing. Because this is an interface, every field is implicitly public
 * static final, so the explicit public on SHARE_INTENT_DATA changes nothing.
 */
package com.ralrobex.common.constant;

/**
 * 用于页面跳转时传递参数的key
 */
public interface IntentConstants {
    //用于控制首页主界面跳转时可能要选中的tab页
    String PARAM_CENTER_TAB_TYPE = "center_tab_type";

    /**
     * USER_ID and PARAM_USER_ID hold different values, userId and user_id. The sender and the
     * reader must use the same constant, or the lookup misses.
     */
    String USER_ID = "userId";
    /**
     * The field named SHARE_TITLE holds the value share_bean. The value, not the name, is what
     * goes into the extras.
     */
    String SHARE_TITLE = "share_bean";
    String SHARE_DEC = "share_dec";
    String SHARE_URL = "share_url";
    String CONTENT_ID = "content_id";
    String SHARE_IMAGE = "share_image";

    /**
     * The value is spelled defalut_pic, and readers must look up exactly that text.
     */
    String DEFALUT_PIC = "defalut_pic";
    String USER_PHONE = "user_phone";

    public String SHARE_INTENT_DATA = "share_intent_data";

    String TAB_NEWS_TITLE = "news_title";
    String LINK_TO_MAIN_LIST = "tomainlist";

    String PARAM_CHECK_TYPE = "check_type";
    String ISLIVEBACK = "is_live_back";

    /**
     * This is a comma separator kept alongside the keys, not an extras key.
     */
    String SEPARATOR_COMMA = ",";

    String PARAM_CUR_SELECTED_PAGE_POSITION = "cur_selected_page_position_of_channel";
    String PARAM_CHANNEL_ID = "channel_id";
    String PARAM_PAGE_ID = "page_id";
    String PARAM_PAGE_NAME = "page_name";
    String PARAM_PAGE_TITLE = "page_title";
    String PARAM_CONTENT_FLAG = "content_flag";

    String PARAM_USER_HERDER = "user_header";
    String PARAM_USER_NAME = "user_name";
    String PARAM_USER_ID = "user_id";

    String REQUEST_CODE = "requestCode";
    String RESULT_CODE = "resultCode";

    String PARAM_PAGE_MANAGER = "page_manager";
    String PARAM_PAGE_OBJ = "page_obj";

    String PARAM_ACTIVITY_ID = "activity_id";
    String PARAM_ACTIVITY_NAME = "activity_name";
    String PARAM_ACTIVITY_EXAMPLE_LIST = "activity_example_list";
    String PARAM_ACTIVITY_COLLECT_INFO = "activity_collect_info";
    String PARAM_CREATOR_ID = "creatorId";
    /**
     * PARAM_USER_TYPE maps to publishUserType. Some keys here are camel case and others use
     * underscores, so go by the value, not the naming style.
     */
    String PARAM_USER_TYPE = "publishUserType";
    String AUTH_TITLE = "authTitle";
    String AUTH_ICON = "authIcon";

    String FRAGMENT_HASHCODE = "fragment_hashcode";
    String FLOOR_POSITION = "floor_position";         //楼层位置

    String KEYWORD = "keyword";
    String SEARCH_TYPE = "searchType";

    String LIVE_ID = "live_id";

    String PARAM_TOP_PADDING = "top_padding";

    //影音相关（发布）参数
    String PUBLISH_VIDEO_PARAMS = "videoParams";// 视频相关参数
    String PUBLISH_VIDEO_STATUS = "publishStatus";// 视频内容状态
    String PUBLISH_VIDEO_CLASSIFY = "classify";// 视频分类
    String PUBLISH_VIDEO_TITLE = "videoTitle";// 视频标题
    String COVER_LOCAL_PATH = "coverLocalPath";// 视频封面
    String VIDEO_LOCAL_PATH = "videoLocalPath";// 视频路径
    String PUBLISH_VIDEO_REG_BEAN = "publishVideoReqBean";
    String PREVIEW_VIDEO_URL = "previewVideoUrl";// 视频预览地址
    String FIRST_ITEM_COVER = "firstItemCover";
    String PUBLISH_VIDEO_HAVE_SAVE_DRAFT = "haveSaveDraft";// 是否保存草稿
    String PUBLISH_VIDEO_DRAFTS_VIDEO_ID = "draftsVideoId";// 影音草稿id
    String ACTION_ARGUMENTS = "actionArguments";

    String USER_IP_ADDRESS = "user_ip_address";

    String OSS_BUCKET_BEAN = "ossBucketBean";


    /**
     * The key text is play_detail_vod_id, which is longer than the field name suggests.
     */
    String VOD_ID = "play_detail_vod_id";
    String SERIALS_ID = "serialsId";

    String INTENT = "intent";
    String FROM = "from";

    String JUMP_FOR_PULLUP = "jumpForPullUp";

    String EXECUTE_TYPE = "executeType";

    String IS_FOLLOW = "is_follow";

    String COLLECT_ID  =  "collectId";

    String IS_SAVE =  "isSave";
    String IS_LIKE =  "is_like";

    String IS_AUTHENTICATION =  "isAuthentication";
    String PAGE_TYPE =  "page_type";
    /**
     * Unlike the keys around it, this is a value ("1") to compare against, not a key.
     */
    String PROGRAM_TYPE_VOD =  "1";
    String IS_COLLECT =  "is_collect";
    String IMAGE_URL =  "imageurl";
}
