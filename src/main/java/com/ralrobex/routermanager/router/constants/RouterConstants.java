/*
 * Holds the route path strings used to open pages through ARouter, for example by passing one as
 * pageID to WdRouterRule.processAction. Each path starts with a slash, and its first segment is
 * the module group, such as /personal, /live or /display. ARouter by default takes that first
 * segment as the route group, so a page path must begin with its group. Some constants are bare
 * group prefixes such as /publish or /room; the rest are full page paths. The video list fragment
 * path is built from a private prefix: /player plus / plus immersiveVideoListFragment gives
 * /player/immersiveVideoListFragment.
 */
package com.ralrobex.routermanager.router.constants;

/**
 * Each field is a static final String set from a constant expression, the concatenated fragment
 * path included, so the compiler copies the values into calling classes. After a path here
 * changes, modules that read it must be recompiled to see the new value.
 */
public class RouterConstants {

    /***********************    module *****************/

    // module  推荐
    public final static String PATH_MODULE_DISPLAY = "/display";

    // module  直播互动
    public final static String PATH_MODULE_INTERACTIONCENTER = "/interactioncenter";

    // module  登录
    public final static String PATH_MODULE_LOGIN = "/login/login/LoginActivity";
    /**
     * Bare /login group prefix, unlike PATH_MODULE_LOGIN above, which is the full
     * /login/login/LoginActivity page path; the two are not interchangeable as a pageID.
     * PATH_MODULE_INPUT_CODE and APP_AUTH_LOGIN also sit under /login.
     */
    public final static String PATH_MODULE_LOGIN1 = "/login";

    // 推荐模块Main
    public final static String PATH_MODULE_Main = "/display/main/AppMainActivity";
    // 推荐模块channel
    public final static String PATH_MODULE_CHANNEL_EDIT = "/display/channel/ChannelEditActivity";

    //搜索模块
    public final static String PATH_MODULE_SEARCH = "/search/SearchActivity";


    /*********************   module personal**************/
    //个人中心
    public final static String PATH_MODULE_PERSONAL = "/personal";
    /**
     * Fragment routes are fetched with WdRouterRule.getFragment, which attaches the bean, casts
     * the navigation result to Fragment and returns null for an invalid bean or a failed cast.
     * processAction returns nothing, so it cannot hand back the instance.
     */
    public final static String PATH_MODULE_MY_FRAGMENT = "/personal/myfragment";
    /**
     * Sits under /personal, like the setting, profile, notification and cashier paths, so all of
     * them belong to one ARouter group. Changing this first segment moves the page into another
     * group.
     */
    public final static String PATH_MODULE_VIDEO_GROWTH = "/personal/VideoGrowthActivity";
    //录制视频
    public final static String PATH_MODULE_RECORD_VIDEO_ACTIVITY = "/record/RecordActivity";
    //选择设置界面
    public final static String PATH_MODULE_TAKE_VIDEO_SET_ACTIVITY = "/alivcolution/AlivcRecordSettingActivity";

    //发布
    public final static String PATH_MODULE_PUBLISH = "/publish";


    //登录
    public final static String APP_AUTH_LOGIN = "/login/auth/AppAuthLoginActivity";


    //分享
    public final static String PATH_MODULE_SHARE = "/share";


    //短视频编辑
    public final static String PATH_MODULE_PPSHORTVIDEO = "/ppshortvideo";

    //录制回顾
    public final static String PATH_MODULE_RECORD_REVIEW = "/ppshortvideo/VideoRecordReviewActivity";

    //视频编辑
    public final static String PATH_MODULE_EDIT_REVIEW = "/ppshortvideo/VideoEditReviewActivity";


    //视频裂变分享
    public final static String PATH_SHARE_ACTIVITY = "/share/ShareActivity";

    //视频详情
    public final static String PATH_SHORT_VIDEO_DETAIL_ACTIVITY = "/live/ShortVideoDetailActivity";

    //视频专辑列表
    public final static String PATH_SHORT_VIDEO_ALBUM_ACTIVITY = "/live/ShortVideoAlbumActivity";

    //短视频列表
    public final static String PATH_SHORT_VIDEO_ACTIVITY = "/live/ShortVideoPlayActivity";

    /***********************    module *****************/
    public final static String PATH_MODULE_ROOM = "/room";
    /**
     * OBS 推流页
     */
    public final static String PATH_MODULE_ANCHOR = "/room/AnchorRoomActivity";

    /***********************    module *****************/
    /**
     * 直播预约
     */
    public final static String PATH_APPOINTMENT_DETAIL_ACTIVITY = "/live/AppointmentDetailActivity";
    /**
     * 直播申请
     */
    public final static String PATH_LIVE_APPLY_UPLOAD_ACTIVITY = "/live/LiveApplyUploadActivity";
    /**
     * 直播详情
     */
    public final static String PATH_LIVE_DETAIL_ACTIVITY = "/live/PlayerDetailActivity";
    /**
     * 回看详情
     */
    public final static String PATH_MODULE_WATCH_LIVE_ED = "/live/WatchLiveEndActivity";
    /**
     * 直播装修
     */
    public final static String PATH_LIVE_RENOVATION_ACTIVITY = "/live/LiveRenovationActivity";
    /**
     * 直播结束
     */
    public final static String PATH_LIVE_END_ACTIVITY = "/live/LiveEndActivity";
    /**
     * 短片视列表
     */
    public final static String PATH_LIVE_NEWS_ACTIVITY = "/alirtc/activity/LiveNewsActivity";
    /**
     * 直播拉流
     */
    public final static String PATH_LIVE_PULL_ACTIVITY = "/alirtc/activity/LiveRoomPullActivity";
    /**
     * 直播上传审核
     */
    public final static String PATH_LIVE_TO_EXAMINE = "/live/LiveToExamineActivity";
    /**
     * 发布短视频
     */
    public final static String PATH_PUBLISH_VIDEO_ACTIVITY = "/ppPublish/PublishVideoActivity";

    /*********************   module set**************/

    /**
     * 设置首页
     */
    public final static String PATH_SETTING = "/personal/path_setting_comment";
    /**
     * 关于
     */
    public final static String PATH_SETTING_ABOUT = "/personal/path_setting_about_comment";

    /*********************   module upgrade**************/

    //升级父类Module
    public final static String PATH_MODULE_UPGRADE = "/upgrade";
    //升级界面
    public final static String PATH_UPGRADE_ACTIVITY = "/upgrade/UpgradeActivity";


    /***********************   module video  ***************/

    //播放Module
    private final static String PATH_MODULE_PLAYER = "/player";
    //视频列表
    public final static String PATH_MODULE_IMMERSIVE_VIDEO_FRAGMENT = PATH_MODULE_PLAYER + "/" +
            "immersiveVideoListFragment";


    //注册
    public final static String PATH_MODULE_REGISTER = "/modifycipher/modifycipher/ModifyActivity";
    //忘记密码
    public final static String PATH_MODULE_FORGET = "/modifycipher/modifycipher/ForgetCipherActivity";
    //输入短信验证码
    public final static String PATH_MODULE_INPUT_CODE = "/login/login/InputPhoneCodeActivity";
    //绑定手机号界面
    public final static String PATH_MODULE_BIND_PHONE = "/modifycipher/bind/BindPhoneActivity";

    //统一自动路由
    public final static String PATH_AUTH_1_ACTIVITY = "/display/Auth1Activity";
    /**
     * The four auth paths all sit in the /display group, together with the splash, welcome and
     * main pages.
     */
    public final static String PATH_AUTH_2_ACTIVITY = "/display/Auth2Activity";
    /**
     * Opened like the other paths through processAction. A nonzero requestCode on the ActionBean
     * starts the page for a result, which needs an Activity as the context.
     */
    public final static String PATH_AUTH_FAIL_ACTIVITY = "/display/AuthFailActivity";
    /**
     * Paths are matched as exact strings, so changing the case or a segment here stops routing to
     * a page still registered under the old path.
     */
    public final static String PATH_AUTH_SUCCESS_ACTIVITY = "/display/AuthSuccessActivity";

    /**
     * Group prefix /modifycipher. The register, forget-password and bind-phone paths above and the
     * interest-tag path below sit under it, while the verification-code path sits under /login.
     */
    public final static String PATH_MODULE_MODIFY_CIPHER = "/modifycipher";
    /**
     * Despite its name, this path is in the /personal group, not /modifycipher, so it belongs with
     * the personal pages.
     */
    public final static String PATH_MODULE_MODIFY_PASSWORD = "/personal/ModifyPasswordActivity";

    //选择兴趣标签
    public final static String PATH_MODULE_INTEREST_TAG = "/modifycipher/interesttag/InterestTagActivity";

    //欢迎页
    public final static String PATH_WELCOME_ACTIVITY = "/display/WelcomeActivity";

    //启动页
    public final static String PATH_SPLASH = "/display/SplashActivity";

    //附加资料编辑-性别设置
    public final static String PATH_EDIT_SEX = "/personal/path_edit_sex";
    //附加资料编辑-设置生日
    public final static String PATH_EDIT_BIRTHDAY = "/personal/path_edit_birthday";
    //附加数据编辑-设置省市区
    public final static String PATH_EDIT_AREA = "/personal/path_edit_area";


    //积分页
    public final static String PATH_INTEGRAL_PAGE = "/personal/integral_page";
    //收银台支付页
    public final static String PATH_CASHIER_DESK = "/personal/path_setting_cashier_desk";
    //收银台支付完成返回页
    public final static String PATH_CASHIER_DESK_PAY_FINISH = "/personal/path_setting_cashier_desk_pay_finish";

    /*********************   module U 基础位置选择 *********************/
    //U 基础位置选择
    public final static String PATH_BASE_LOCATION_SELECT = "/location/ChooseAddressActivity";

    /*********************    用户个人主页                **************************/
    //个人中心
    public final static String PATH_PERSON_INFO = "/personal/path_person_info_comment";
    //个人信息编辑
    public final static String PATH_PERSON_INFO_EDIT = "/personal/path_person_info_edit";

    //用户个人主页-评论列表
    public final static String PATH_USER_PERSON_CENTER_COMMENT = "/personal/path_user_person_center_comment";
    //用户个人主页-收藏列表
    public final static String PATH_USER_PERSON_CENTER_COLLECTION = "/personal/path_user_person_center_collection";
    //用户个人主页-关注列表
    public final static String PATH_USER_PERSON_CENTER_MYFOLLOWLIST = "/personal/path_user_person_center_myfollowlist";

    //账户安全信息界面
    public final static String PATH_MODULE_ACCOUNT_SAFETY = "/personal/AccountSafetyActivity";

    //照片预览界面
    public final static String PATH_MODULE_PICTUR_SHOW = "/personal/PictureShowActivity";

    //通知
    public final static String PATH_MODULE_MY_MESSAGENOTIFIVATION = "/personal/MessageNotificationActivity";
    /**
     * Both notification paths are under /personal, while the drafts page is under /publish and the
     * event details page is under /interactioncenter.
     */
    public final static String PATH_MODULE_MY_MSGENOTIFIVATIONDETAILS = "/personal/MsgNotificationDetailsActivity";

    //作品关联界面
    public final static String PATH_MODULE_RELATION = "/personal/RelationWorksActivity";
    //用户大V认证页
    public final static String PATH_MODULE_MASTER_CENTER = "/personal/MasterCenterActivity";


    /****************   反馈界面    **********************/
    public final static String PATH_FEEDBACK_ACTIVITY = "/feedback/FeedBackActivity";

    /****************   草稿箱界面    **********************/
    public final static String PATH_MODULE_DRAFTS = "/publish/DraftsActivity";

    /****************   合辑广场     **********************/
    public final static String PATH_MODULE_EVENTDETAILS = "/interactioncenter/EventDetailsActivity";


    /*********************   module RTC **************/
    //父类module
    public final static String PATH_RTC = "/alirtc";


    /****************   首页模块     **********************/
    public final static String PATH_MODULE_COMMONFLOOR = "/display/main/CommonFloorActivity";


}
