/*
 * Builds analytics events for the app's pages, buttons, ads, videos and live rooms, and passes
 * each one to the tracking layer. Every method is static and builds its own bean or map, so the
 * class keeps no state between calls. One group of methods fills a ConvertQtBean through its
 * converter and page setters and hands it to BaseAdQtTrack, BaseContentQtTrack,
 * BaseUserActionQtTrack or BaseVideoQtTrack. The other group fills a HashMap of properties,
 * usually with page_id and page_name, and calls QuickTrackingUtils.getInstance().doTrace with the
 * application context and an event id. Some methods change the caller's ContentBean or
 * VideoItemBean before converting it, so the caller sees those flags afterwards. The int-code
 * helpers at the end turn numeric content types into the string labels the events carry.
 */
package com.ralrobex.umeng.analytics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.StartLiveBean;
import com.ralrobex.entity.custom.room.ToBeBroadcastLiveListBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.MessageNotificationListBean;
import com.ralrobex.entity.response.SearchActivityBeanNew;
import com.ralrobex.entity.response.SplashAdBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.umeng.analytics.base.BaseAdQtTrack;
import com.ralrobex.umeng.analytics.base.BaseContentQtTrack;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.base.BaseVideoQtTrack;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
  * 打点工具
 */
public class BuryingUtils {

    //隐私协议埋点
    public static void privacyPageAction(int pageType){

        /**隐私协议页 隐私协议页
         * 点击隐私政策
         */
        ConvertQtBean bean=new ConvertQtBean();
        // pageType picks the event id: 0 to 3 are the album, camera, location and microphone
        // permission clicks, 4 is the privacy policy click and -1 is the page view itself. Any
        // other value assigns no event_id here, so the bean is sent with whatever event_id it was
        // constructed with.
        if(pageType == 0){
            bean.event_id="album_permission_click";
        } else if(pageType == 1){
            bean.event_id="camera_permission_click";
        }else if(pageType == 2){
            bean.event_id="location_permission_click";
        }else if(pageType == 3){
            bean.event_id="microphone_permission_click";
        }else if(pageType == 4){
            bean.event_id="privacy_policy_click";
        }else if(pageType==-1) {//打开软件隐私协议页面
            bean.event_id="privacy_page";
        }

        // Page fields are set after the branch and for every pageType, so each event from this
        // method carries the privacy page info.
        bean.setPrivacyPage();
        BaseUserActionQtTrack.commonAction(bean);

    }

    //设置页埋点
    public static void setPageAction(int pageType){
        /**设置 设置页
         *
         */
        ConvertQtBean bean=new ConvertQtBean();
        // Codes: -1 page view, 0 feedback, 1 clear cache, 2 privacy, 4 logout, 5 about; codes 3
        // and 6 both send cancel_account_click, so reports cannot tell them apart. Unlisted codes
        // assign no event_id.
        if(pageType== -1){
            bean.event_id="setting_page";
        }else if(pageType==0){
            bean.event_id="feedback_click";
        }else if(pageType==1){
            bean.event_id="clear_cache_click";
        }else if(pageType==2){
            bean.event_id="privacy_click";
        }else if(pageType==3){
            bean.event_id="cancel_account_click";
        }else if(pageType==4){
            bean.event_id="logout_click";
        }else if(pageType==5){
            bean.event_id="about_click";
        }else if(pageType==6){//账号注销点击
            bean.event_id="cancel_account_click";
        }

        // The settings page fields are applied whichever code was given, then the bean goes to the
        // common user-action track.
        bean.setSettingPage();
        BaseUserActionQtTrack.commonAction(bean);
    }

    //关于我们页埋点
    public static void aboutPageAction(int pageType){

        /**关于 关于页
         *
         */
        ConvertQtBean bean=new ConvertQtBean();
        // -1 is the about page view, 0 the privacy agreement click and 1 the user agreement click;
        // other values assign no event_id before the about page fields are set.
        if(pageType== -1){
            bean.event_id="about_page";
        }else if(pageType==0){
            bean.event_id="privacy_agreement_click";
        }else if(pageType==1){
            bean.event_id="user_agreement_click";
        }

        bean.setAboutPage();
        BaseUserActionQtTrack.commonAction(bean);

    }

    //更新用户相关的接口
    public static void updateUserInfor(String sex,String userInformation,String birthday){

        // Sends user profile properties rather than an event. TextUtils.isEmpty is true for both
        // null and "", so a missing sex becomes the literal "其它" and missing information or
        // birthday become "", meaning no null value reaches the map.
        Map<String,Object> map=new HashMap<>(16);
        map.put("sex",TextUtils.isEmpty(sex)?"其它":sex);
        map.put("user_information",TextUtils.isEmpty(userInformation)?"":userInformation);
        map.put("birthday",TextUtils.isEmpty(birthday)?"":birthday);
        // doTraceUserPro takes the context plus the property map; the map is created fresh on each
        // call and not kept.
        QuickTrackingUtils.getInstance().doTraceUserPro(AppContext.getContext(), map);

    }

    //埋点 账号注销页面
    public static void cancelAccounPageAction(){

        /**
         * 账号注销页
         */

        ConvertQtBean bean=new ConvertQtBean();
        // A fixed event id and the cancel-account page fields; there are no inputs.
        bean.event_id="cancel_account_page";
        bean.setCancelAccountPage();
        BaseUserActionQtTrack.commonAction(bean);

    }

    //注销账户确认点击
    public static void confirm_cancel_account_click(int is_cancel){

        // is_cancel carries the user's choice from the confirm dialog; the event id is left to the
        // dedicated confirm_cancel_account_click track method.
        ConvertQtBean bean=new ConvertQtBean();
        bean.is_cancel=is_cancel;
        bean.setCancelAccountPage();
        BaseUserActionQtTrack.confirm_cancel_account_click(bean);

    }


    //全局的公共参数设置换
    public static void updateGolabParameter(String isSign,String loginType){

        // Registers global properties through doTraceRegGlobalPro; both arguments are stored
        // exactly as given, null included.
        Map<String, Object> map = new HashMap<>();
        map.put("login_type",loginType);//登录方式
        map.put("is_sign",isSign);//是否登录
        // The channel name is looked up from ChannelUtil on every call rather than cached here.
        map.put("channel",ChannelUtil.getChannelName(AppContext.getContext()));//渠道

        QuickTrackingUtils.getInstance().doTraceRegGlobalPro(AppContext.getContext(), map);

    }

    //底部bar点击
    public static void mainTabClick(int position){

        // Both locals start empty, and the empty event_name is what the check below uses to decide
        // whether anything is sent.
        String event_name="";
        String event_id="";
        // Only positions 0, 1, -1, 3 and 4 are mapped; publish uses -1, so position 2 matches no
        // case. Positions 3 and 4 both send activity_click and differ only in page_name.
        switch (position){
            case 0:
                event_id="homepage_click";
                event_name="首页";
                break;
            case 1:
                event_id="live_click";
                event_name="直播";
                break;
            case -1:
                event_id="publish_click";
                event_name="发布";
                break;
            case 3:
                event_name="活动";
                event_id="activity_click";
                break;
            case 4:
                event_name="我的";
                event_id="activity_click";
                break;
        }

        // Unmapped positions leave event_name empty and nothing is tracked; for example position 2
        // falls through the switch and this check skips the event.
        if (!TextUtils.isEmpty(event_name)){
         ConvertQtBean bean=new ConvertQtBean();
         bean.event_id=event_id;
         bean.page_name=event_name;
         BaseUserActionQtTrack.mainTabClick(bean);
        }

    }

    /**
     * 带奖励图的开屏页接口参数的点击事件单独做个
     * @param bean
     */
    public static void splashAdBeanQtTrace(SplashAdBean bean,int isType){

        // A null splash bean sends nothing.
        if(bean==null)
            return;

        // Page fields are set first, then splashAdBeanToQtBean copies the splash data into the
        // same bean.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.setOpenScreenPage();
        qtBean.splashAdBeanToQtBean(bean);

        // isType 0 is an exposure, 1 a click and 2 a skip; other values build the bean but send
        // nothing. Every splash event passes analysis type "1", while the banner methods below
        // pass "2".
        if(isType==0){//曝光
            BaseAdQtTrack.ad_show(qtBean,"1");
        }else if(isType==1){//点击行为
            BaseAdQtTrack.ad_click(qtBean,"1");
        }else if(isType==2){//跳过行为
            BaseAdQtTrack.skip_ad_click(qtBean,"1");
        }

    }

    //公共的广告埋点接口
    public static void advertsBeanQtTrace(ConvertQtBean bean,boolean isClick,String analysisType){

        // A null bean sends nothing; the caller supplies both the bean and the analysis type
        // string passed through to the ad track.
        if(bean==null)
            return;

       // isClick true sends ad_click, false sends ad_show, with analysisType forwarded unchanged.
       if(isClick)
       {   //点击行为
           BaseAdQtTrack.ad_click(bean,analysisType);
       }else {//曝光行为
           BaseAdQtTrack.ad_show(bean,analysisType);
       }

    }

    /**
     * banner条上 专题块的埋点
     * @param pageId
     * @param pageName
     */
    public static void commonAdShow(ContentBean bean,String pageId,String pageName){
        // A null bean sends nothing.
        if(bean==null)
            return;

        // Marks the caller's ContentBean as exposed before sending, so the flag stays set on that
        // object after this call.
        bean.setExposure(true);
        ConvertQtBean qtBean=new ConvertQtBean();
        // bannerBeanToQtBean returns the bean so setPageInfor can be chained; note setPageInfor
        // takes the page name first and the id second, the reverse of this method's parameter
        // order.
        qtBean.bannerBeanToQtBean(bean).setPageInfor(pageName,pageId);
        // Banner exposures use analysis type "2".
        BaseAdQtTrack.ad_show(qtBean,"2");

    }

    //banner条点击埋点
    public static void commonAdClick(ContentBean bean,String pageId,String pageName){
        // Unlike commonAdShow, a click does not set the exposure flag on the ContentBean.
        if(bean==null)
            return;

        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.bannerBeanToQtBean(bean).setPageInfor(pageName,pageId);
        // Banner clicks also use analysis type "2", with the same page info ordering as the
        // exposure.
        BaseAdQtTrack.ad_click(qtBean,"2");
    }

    //首页Tab专题页埋点
    public static void exposureSubject(MenuBean item) {
        // The map is built even when item is null; in that case only the fixed page_id and
        // page_name are sent.
        Map<String, Object> map = new HashMap<>();
        if (null != item) {
            map.put("location_special_name",item.getTitle());//专题名称
            // getNavId fills both location_special_id and content_id, so the two properties always
            // match.
            map.put("location_special_id",item.getNavId());//区县ID
            map.put("content_id",item.getNavId());
        }
        map.put("page_id","location_special_page");
        map.put("page_name","县域专题页");
        // The second doTrace argument is empty here, as in most calls in this class; only the
        // follow and fans list methods pass a non-empty value.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "location_special_page", map);
    }

    /**
     * 排行榜页面
     * @param rankName
     */
    public static void rankPageShow(String rankName,String rankId,int type){
        // rankId is sent as both rank_id and content_id.
        Map<String, Object> map = new HashMap<>();
        map.put("rank_name",rankName);
        // rank_type goes through contentType, so type 7 gives "rank", 1 gives "video", and an
        // unmapped code gives "".
        map.put("rank_type",contentType(type));
        map.put("rank_id",rankId);
        map.put("content_id",rankId);
        map.put("page_id","rank_page");
        map.put("page_name","排行榜详情");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "rank_page",map);
    }

    /**
     * 点击离开直播间
     * @param beginTime 进入直播间的时间(毫秒)
     */
    public  static void quit_live_click(GetLiveRoomListInforBean bean, MasterInfoBean masterInfoBean,String onlineCount,Long beginTime){
        // bhv_value becomes the time spent in the room in whole seconds, as a string.
        String bhv_value="";

        // beginTime must not be null, because the subtraction below unboxes it.
        Long overTime=TimeUtil.millis();
        // Elapsed times of at least one second are divided by 1000 with integer division, for
        // example 65400 ms gives "65"; anything shorter, including a negative difference, is
        // reported as "1".
        if(overTime-beginTime>=1000){
            bhv_value=""+(overTime-beginTime)/1000;
        }else {
            bhv_value="1";
        }

        // The room and host beans are converted first; setLiveDetailPage returns the bean so the
        // quit hard parameters are chained onto it.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.getLiveRoomListInforBeanToQtBean(bean,masterInfoBean);
        qtBean.setLiveDetailPage().quit_live_click_HardParamater();
        // Online count and duration are assigned last, so nothing earlier in this method
        // overwrites them before the bean is sent.
        qtBean.live_online_count=onlineCount;
        qtBean.bhv_value=bhv_value;

        BaseVideoQtTrack.quit_live_click(qtBean);

    }

    /**
     * 直播间页面浏览
     */
    public static void live_detail_page_expose(GetLiveRoomListInforBean bean,MasterInfoBean masterInfoBean,String onlineCount,String type){

        // Same conversion as the quit event, but with the exposure hard parameters; type is stored
        // as live_show_type.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.getLiveRoomListInforBeanToQtBean(bean,masterInfoBean);
        qtBean.setLiveDetailPage().live_detail_page_expose_HardParamater();
        qtBean.live_online_count=onlineCount;
        qtBean.live_show_type=type;

        BaseVideoQtTrack.live_detail_page_expose(qtBean);

    }

    /**
     * 组件点击埋点
     * @param item
     */
    public static void compMasterRecipeClick(ContentBean item, CompBean compBean,String activityId,String pageName){

        // A null item sends nothing. The content-click hard parameters are applied before the
        // component info, and the position and one other argument are passed as empty strings.
        if(null!=item){

            ConvertQtBean qtBean=new ConvertQtBean();
            qtBean.bannerBeanToQtBean(item).content_click_HardParamater()
                    .setItemContentCompInforAndOther(compBean,"",pageName,"",activityId);
            BaseContentQtTrack.content_click(qtBean);

        }

    }

    /**
     * 组件内容item 曝光或者点击埋点
     * @param item
     */
    public static void commonInfoShowOrClickEvent(ContentBean item, CompBean compBean, boolean isShow, String activityId,String pageName) {

        // A null item sends nothing.
        if (null==item)
            return;

        // Type 2 items only become exposed once getLiveStatus is non-null; every other type is
        // marked exposed at once. The flag is set on the caller's object.
        if (2 == item.getProgramType()) {
            if (null != item.getLiveStatus()) {
                item.setExposure(true);
            }
        }else {
            item.setExposure(true);
        }

        // The check reads the item's flag, so a type-2 item with no live status still sends if an
        // earlier call already marked it exposed.
        if (item.isExposure()) {

            ConvertQtBean qtBean=new ConvertQtBean();
            // getExposureIndex is turned into a string for the position argument; component, page
            // name and activity id are forwarded as given.
            qtBean.bannerBeanToQtBean(item)
                    .setItemContentCompInforAndOther(compBean,item.getExposureIndex()+"",pageName,"",activityId);

            // isShow picks the exposure hard parameters and content_show; false picks the click
            // hard parameters and content_click.
            if(isShow){//曝光埋点
                qtBean.content_show_expose_HardParamater();
                BaseContentQtTrack.content_show(qtBean);
            }else {//点击埋点
                qtBean.content_click_HardParamater();
                BaseContentQtTrack.content_click(qtBean);
            }

        }
    }

    /**
     * 首页Tab切换
     * @param name
     */
    public static void homeTabClick(String name){
        // The tab name is the only variable property; page_id and page_name are fixed to the home
        // tab click.
        HashMap<String,Object> map = new HashMap<>();
        map.put("tab_name",name);//点击Tab名称
        map.put("page_name","首页TAB点击");
        map.put("page_id","home_tab_click");

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "home_tab_click",map);

    }

    /**
     *首页搜索
     * @param name
     * @param id
     */
    public static void homeSearchClick(String name,String id){
        // page_name and page_id come straight from the caller, describing the page the search
        // button was pressed on.
        Map<String, Object> map = new HashMap<>();
        map.put("page_name",name);//点击页面名称
        map.put("page_id",id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "search_button_click", map);
    }

    /**
     *首页关注登录
     */
    public static void homeFollowLoginClick(){
        // A fixed login click tagged with the home follow page for users who are not logged in.
        Map<String, Object> map = new HashMap<>();
        map.put("page_name","首页-关注-未登录");//点击页面名称
        map.put("page_id","home_follow_not_login_page");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "login_click", map);
    }


    /**
     * 我的粉丝/关注 - 关注点击(整个item)
     */
    public static void myFansFollowPageFollowClick(FollowBean item, int pos){
        // A null item sends nothing.
        if(null==item)
            return;

        Map<String, Object> map = new HashMap<>();
        /* 1. 创作者id
         * 在查看我的粉丝：创作者id为粉丝id
         * 在查看我的关注：创作者id为关注id
         */
        String creatorId;
        // A FollowBean may hold either the followed creator or the fan; the attention id wins when
        // it is non-empty, otherwise the fans id is used.
        if(TextUtils.isEmpty(item.getAttentionCreatorId())){
            creatorId=item.getFansCreatorId();
        }else {
            creatorId=item.getAttentionCreatorId();
        }

        String name;
        // The name is chosen separately from the id, so an item with an empty attention id but a
        // set attention name sends the fans id together with the attention name.
        if(TextUtils.isEmpty(item.getAttentionUserName())){
            name=item.getFansUserName();
        }else {
            name=item.getAttentionUserName();
        }

        map.put("content_id",creatorId);//内容id

        // The trace-related properties, including item_id and creator_id, are only added when a
        // trace id exists; without one the event carries content_id but no creator_id.
        if(!TextUtils.isEmpty(item.getTraceId())){
            map.put("item_id",creatorId);//内容id
            map.put("item_type","recipe");//列表类型
            map.put("trace_id",item.getTraceId());//追踪id
            map.put("trace_info",item.getTraceInfo());//追踪信息
            map.put("creator_id",creatorId);//创作者ID
        }
        map.put("creator_nickname",name);//创作者名称

        // follow_state comes from getStatus, while bhv_value 1 and bhv_type "subscribe" are
        // constants for every click.
        map.put("follow_state",item.getStatus());//关注状态
        map.put("bhv_value",1);//行为结果
        map.put("position",pos);//点击组件在页面内的位置
        map.put("bhv_type","subscribe");//行为类型
        // Unlike most calls here, this passes a non-empty second argument naming the follow or
        // fans list page.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "follow_or_fans_list_page", "follow_button_click", map);
    }
 /**
     * 我的粉丝/关注 - 关注点击(创作者名称的点击)
     */
    public static void myFansFollowPageCreatorClick(FollowBean item){
        // A null item sends nothing.
        if(null==item)
            return;

        Map<String, Object> map = new HashMap<>();
        /* 1 内容id
         * 在查看我的粉丝：粉丝的创作者id
         * 在查看我的关注：关注的创作者id
         */
        String caseId;
        // Only content_id uses the attention-then-fans fallback; creator_id, creator_nickname and
        // nickname below read the attention fields unconditionally.
        if(TextUtils.isEmpty(item.getAttentionCreatorId())){
            caseId=item.getFansCreatorId();
        }else {
            caseId=item.getAttentionCreatorId();
        }

        //2.创作者id
        map.put("creator_id",item.getAttentionCreatorId());

        //3.创作者名称
        map.put("creator_nickname",item.getAttentionUserName());

        //4.关注状态
        map.put("follow_state",item.getStatus());

        //5.昵称
        map.put("nickname",item.getAttentionUserName());

        //6.用户简介
        map.put("user_information",item.getIntroduction());

        map.put("content_id",caseId);//内容id

        // Uses the same list page value as the follow click, with the creator_show event id.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "follow_or_fans_list_page", "creator_show", map);
    }


    /**
     * 用户中心 签到
     * @param integralBuriedBean
     */
    public static void IntegralSignClick( IntegralBuriedBean integralBuriedBean) {
        // A null bean sends nothing; task_id is reused as content_id.
        if (null == integralBuriedBean)
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("area_name",integralBuriedBean.area_name);//用户所属区县编码及名称
        map.put("continuou_sign_in_day",integralBuriedBean.continuou_sign_in_day);//连续签到天数
        map.put("content_id",integralBuriedBean.task_id);
        map.put("page_id","user_integral_center_page");
        map.put("page_name","用户积分中心");

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "sign_in_button_click", map);

    }

    /**
     * 用户积分中心首页
     * @param integralBuriedBean
     */
    public static void IntegralStatus( IntegralBuriedBean integralBuriedBean) {
        // A null bean sends nothing. Each task state field from the bean is copied under its own
        // key, and task_id again doubles as content_id.
        if (null == integralBuriedBean)
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("sign_in_state",integralBuriedBean.sign_in_state);//签到状态
        map.put("available_integral_count",integralBuriedBean.available_integral_count);//用户可用积分数量
        map.put("user_level",integralBuriedBean.user_level);//用户登录等级

        //新手任务 - 登录或注册
        map.put("task_login_or_register_state",integralBuriedBean.task_login_or_register_state);
        //新手任务 - 创作者认证
        map.put("task_creator_attestation_state",integralBuriedBean.task_creator_attestation_state);
        //新手任务 - QQ绑定
        map.put("task_qq_binding_state",integralBuriedBean.task_qq_binding_state);
        //新手任务 - 微信绑定
        map.put("task_wx_binding_state",integralBuriedBean.task_wx_binding_state);
        //新手任务 - 微博绑定
        map.put("task_wb_binding_state",integralBuriedBean.task_wb_binding_state);
        //日常任务 - 观看视频
        map.put("task_watch_video_state",integralBuriedBean.task_watch_video_state);
        //日常任务 - 评论视频
        map.put("task_video_comment_state",integralBuriedBean.task_video_comment_state);
        //日常任务 - 点赞
        map.put("task_like_state",integralBuriedBean.task_like_state);
        //日常任务 - 观看直播
        map.put("task_watch_live_state",integralBuriedBean.task_watch_live_state);
        //日常任务 - 参与直播讨论
        map.put("task_live_comment_state",integralBuriedBean.task_live_comment_state);
        //日常任务 - 分享
        map.put("task_share_state",integralBuriedBean.task_share_state);
        //日常任务 - 反馈
        map.put("task_feedback_state",integralBuriedBean.task_feedback_state);

        map.put("content_id",integralBuriedBean.task_id);
        map.put("page_id","user_integral_center_page");
        map.put("page_name","用户积分中心");

        // The event id equals the page id here, so this call records a page view rather than a
        // click.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "user_integral_center_page", map);

    }

    /**
     * 用户积分中心选项
     * @param eventName   事件id
     */
    public static void IntegralTaskClick( String eventName) {
        // The caller supplies the event id; only the user integral center page fields are added.
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","user_integral_center_page");
        map.put("page_name","用户积分中心");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", eventName, map);

    }

    /**
     * 积分切换tab （积分中心和sub页面）
     * @param integralBuriedBean
     */
    public static void IntegralTabSelect( IntegralBuriedBean integralBuriedBean,int choosePos) {
        // A null bean sends nothing.
        if (null == integralBuriedBean)
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("tab_name",integralBuriedBean.tab_name);//tab名称
        map.put("content_id",integralBuriedBean.task_id);
        // The log is written before the page fields are added, so it shows only tab_name and
        // content_id.
        Logger.t("integral").d("切换积分tab->"+new Gson().toJson(map));
        // choosePos 1 tags the user integral center; any other value tags the creator integral
        // center. Both branches send the same event id.
        if(choosePos == 1){
            map.put("page_id","user_integral_center_page");
            map.put("page_name","用户积分中心");
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "integral_center_tab_switch_click", map);
        }else {
            map.put("page_id","creator_integral_center_page");
            map.put("page_name","创作者积分中心");
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "integral_center_tab_switch_click", map);
        }



    }


    /**
     * 创作者积分中心选项
     */
    public static void IntegralComplete( IntegralBuriedBean integralBuriedBean) {
        // A null bean sends nothing; task_id is sent both as task_id and as content_id.
        if (null == integralBuriedBean)
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("task_name",integralBuriedBean.task_name);//任务名称
        map.put("is_complete",integralBuriedBean.is_complete);//是否完成
        map.put("task_type",integralBuriedBean.task_type);//任务类型
        map.put("task_id",integralBuriedBean.task_id);//任务id
        map.put("content_id",integralBuriedBean.task_id);
        map.put("page_id","creator_integral_center_page");
        map.put("page_name","创作者积分中心");

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "complete_task_click", map);

    }

    /**
     * 登录
     */
    public static void loginGetCodeClick(int type,int isAcquire){
        // is_acquire is the int turned into a string, for example 1 becomes "1".
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.is_acquire=""+isAcquire;
        // type 0 tags the bind phone page, 1 the login page and 2 the forget password page; other
        // values set no page before the event is sent.
        if(type==0){//发送验证码点击
            qtBean.bind_mobile_number_page();
        }else if(type==1){
            qtBean.login_page();
        }else if(type==2){
            qtBean.forget_password_page();
        }
        BaseUserActionQtTrack.get_verification_code_click(qtBean);
    }

    /**
     * 登录登录按钮点击
     */
    public static void loginButtonClick(String is_sign,String login_type){
        // Both strings are stored as given on the bean after the login page fields are set.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.login_page();
        qtBean.is_sign=is_sign;
        qtBean.login_type=login_type;
        BaseUserActionQtTrack.login_button_click(qtBean);
    }

    //绑定手机确认绑定按钮点击
    public static void bindPhoneClick(int isBind){

        // bind_state carries the int result from the caller unchanged.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.bind_mobile_number_page();
        qtBean.bind_state=isBind;
        BaseUserActionQtTrack.confirm_bind_button_click(qtBean);
    }

    /**
     * 退出登录
     */
    public static void logoutClick(){

        // The page fields come from bind_mobile_number_page, the same setter the bind phone
        // methods use.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.bind_mobile_number_page();
        BaseUserActionQtTrack.cancel_login_button_click(qtBean);

    }

    /**
     * 视频描述信息曝光
     * @param item
     */
    public static void videoDescShow(VideoItemBean item){
        // A null item sends nothing; the video is converted, then the detail page hard parameters
        // and the page fields are chained on.
        if(item==null)
            return;

        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.videoItemBeanToQtBean(item)
                .video_detail_page_HardParamater().setVideDetailPage();
        BaseVideoQtTrack.video_detail_page(qtBean);

    }

    //视频开始播放
    public static void videoPlayBurying(VideoItemBean item,int videoState,int currentState,String timeConsuming
            ,boolean activityType){//videoState 1代表正在播放,其它代表播放结束

        // A null item sends nothing. videoState 1 means playback is running; any other value means
        // it ended.
        if (item == null) {
            return;
        }

        // Live playback and ordinary videos follow the same steps, except that only ordinary
        // videos apply the activity flag.
        if (item.isLiveBack()) {
            if(videoState==1){
                // State 0 is set before converting, so the new bean is built from the item as it
                // stands at that moment.
                item.setVideoState(0);
                BaseVideoQtTrack.playingVideoSourceQt(new ConvertQtBean().videoItemBeanToQtBean(item).setVideDetailPage());
            }else {//视频播放结束

                // currentState 1 means the video played to the end and gives state 2; anything
                // else gives state 1.
                if(currentState==1){
                   //表示本次视频播放完成
                    item.setVideoState(2);
                }else {//代表播放未完成
                    item.setVideoState(1);
                }
                // The completion value is currentState as a string, so 1 gives "1" and 0 gives
                // "0".
                item.setCompletRate(currentState+"" );//播放完成程度 1 播放结束 0 播放中途断开
                item.setTimeConsuming(timeConsuming);//播放耗时
                BaseVideoQtTrack.endPlayVideoSourceQt(new ConvertQtBean().videoItemBeanToQtBean(item).setVideDetailPageForEnd());

                // timeConsuming must be a decimal number string, because Long.parseLong throws on
                // null, empty or other text; that would happen after the end event has already
                // been sent.
                if(Long.parseLong(timeConsuming)>=5000){
                    // Plays of at least 5000 send a second playing event with bhv_type "click" and
                    // leave the item at state 0. Example: currentState 0 and "7200" give state 1,
                    // an end event, then state 0 and the click event.
                    item.setVideoState(0);
                    ConvertQtBean qtBean=new ConvertQtBean().videoItemBeanToQtBean(item);
                    qtBean.bhv_type="click";
                    BaseVideoQtTrack.playingVideoSourceQt(qtBean.setVideDetailPage());
                }

            }
        }  else {
                // activityType true marks the item as containing an activity before any event is
                // built; false leaves the flag as it was.
                if(activityType){
                    item.setContainActivity(1);
                }
                if(videoState==1){
                    //代表正在播放
                    item.setVideoState(0);
                    // Same start path as live playback: state 0, then a fresh bean with the detail
                    // page fields.
                    BaseVideoQtTrack.playingVideoSourceQt(new ConvertQtBean().videoItemBeanToQtBean(item).setVideDetailPage());

                }  else {//视频播放结束

                    // As in the live branch, 1 means finished and gives state 2, anything else
                    // gives state 1.
                    if(currentState==1){
                        //表示本次视频播放完成
                        item.setVideoState(2);
                    }else {//代表播放未完成
                        item.setVideoState(1);
                    }
                    item.setCompletRate(currentState+"" );//播放完成程度 1 播放结束 0 播放中途断开
                    item.setTimeConsuming(timeConsuming);//播放耗时
                    BaseVideoQtTrack.endPlayVideoSourceQt(new ConvertQtBean().videoItemBeanToQtBean(item).setVideDetailPageForEnd());

                    // Same threshold and parsing rule as the live branch: at least 5000 adds a
                    // second playing event with bhv_type "click".
                    if(Long.parseLong(timeConsuming)>=5000){
                        item.setVideoState(0);
                        ConvertQtBean qtBean=new ConvertQtBean().videoItemBeanToQtBean(item);
                        qtBean.bhv_type="click";
                        BaseVideoQtTrack.playingVideoSourceQt(qtBean.setVideDetailPage());
                    }

                }
            }

    }

    /**
     * 点击推送跳转
     * @param type
     * @param contentId
     * @param pushName
     * @param pushPage
     * @param pushContent
     */
    public static void pushJumpClick(String type,String contentId,String pushName,String pushPage,String pushContent) {
        // contentId is sent both as content_id and as push_id.
        Map<String, Object> map = new HashMap<>();
        map.put("push_category", type);  //推送类别
        map.put("content_id", contentId);  //推送文章id替代
        map.put("push_id", contentId);  //推送文章id
        map.put("push_name", pushName);  //推送名称
        map.put("push_page", pushPage);  //推送页面
        map.put("push_content", pushContent);  //推送文字
        // The click time is seconds since the epoch as a string, using integer division, so
        // 12345678 ms gives "12345".
        map.put("push_click_time",System.currentTimeMillis()/1000 + "");  //推送点击时间
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "push_click", map);
    }


    /**
     * 主动进入消息通知页曝光事件
     */
    public static void msgListItemExpose(MessageNotificationListBean bean) {
        // A null bean still sends the event, only without the notice type, text and time.
        Map<String, Object> map = new HashMap<>();
        if (null != bean) {
            map.put("notice_type", bean.getTitle());//消息类型
            map.put("notice_text", bean.getMessage());//消息内容
            map.put("notice_publish_time", bean.getTime());//消息发布时间
        }
        // notice_state is always sent as an empty string.
        map.put("notice_state", "");//消息状态
        map.put("page_id", "notice_page");
        map.put("page_name", "消息通知");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "notice_page", map);
    }

    public static void msgListItemClick(MessageNotificationListBean bean) {
        // Sends notice_setting_click tagged with the notice page fields.
        Map<String, Object> map = new HashMap<>();
        map.put("page_id", "notice_page");
        map.put("page_name", "消息通知");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "notice_setting_click", map);
    }


    /**
     * 设置 推送接口状态
     * @param openState
     */
    public static void pushSwitchState(String openState) {
        // openState is passed through unchanged on the settings page.
        Map<String, Object> map = new HashMap<>();
        map.put("open_state", openState);//开关状态 打开 关闭
        map.put("page_id", "setting_page");
        map.put("page_name", "设置");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_notice_setting_click", map);
    }

    /**
     * 活动信息详情点击
     */
    public static void acitvityDetailsClick(String activityId,String activityName,String activityOwner
            ,String activityBeginTime,String activityEndTime,String noticePublishTime,String activityCount
            ,String activityInfor,String createdId,String createdBy) {
        // activityId fills both content_id and activity_id.
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", activityId);//内容id
        map.put("activity_id", activityId);//活动id
        map.put("activity_name", activityName);//活动名称
        map.put("activity_owner", activityOwner);//活动发起人
        map.put("activity_begin_time", activityBeginTime);//活动开始时间
        map.put("activity_end_time", activityEndTime);//活动结束时间
        map.put("notice_publish_time", noticePublishTime);//消息发布时间
        map.put("creator_id", createdId);//创作者id
        map.put("creator_nickname", createdBy);//创作者名称
        map.put("page_id", "activity_notice_page");
        map.put("page_name", "活动消息");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "partake_button_click", map);
    }
    /**
     * 订阅消息列表item点击事件
     */
    public static void subscribeMsgClick(String createdId,String createdBy,String publishTime
            ,String content,String creatorName,String type,String liveTime) {
        // Keys do not follow the parameter names: content is sent as live_state, creatorName as
        // content_name and type as content_id.
        Map<String, Object> map = new HashMap<>();
        map.put("creator_id", createdId);/** 订阅创作者id */
        map.put("creator_nickname", createdBy);/** 订阅创作者的名字 */
        map.put("notice_time", publishTime);/** 消息发布时间 */
        map.put("live_state", content);/** 直播状态 */
        map.put("content_name", creatorName);/** 消息所属内容的名字 */
        map.put("content_id", type);/** 内容id */
        map.put("live_time", liveTime);/** 创作者直播开播时间 */
        map.put("page_id", "follow_notice_page");/** 订阅消息页面 */
        map.put("page_name", "订阅消息");/** 页面name */
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_subscribe_notice_click", map);
    }
    /**
     * 互动消息埋点
     */
    public static void interactiveNoticeClick(String name,String id,String type,String time,String creatorNickname
            ,String createId,String contentText) {
        // type is the notice category, such as a like or a comment, and id becomes content_id.
        Map<String, Object> map = new HashMap<>();
        map.put("content_name",name);//内容名称
        map.put("content_id",id);//内容id
        map.put("notice_category",type);//消息类别，对应点赞、评论等
        map.put("notice_time",time);//消息时间
        map.put("creator_nickname",creatorNickname);//创作者nickname
        map.put("creator_id",createId);//创作者id
        map.put("comment_text",contentText);//评论
        map.put("page_id", "interactive_notice_page");/**  互动消息页面 */
        map.put("page_name", "互动消息页");/** 页面name */
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "comment_notice_click", map);
    }

    public static void operationPageShow(String nodeName,String nodeId) {
        // nodeName fills both operation_page_name and page_name, and nodeId is the page id.
        Map<String, Object> map = new HashMap<>();
        map.put("operation_page_name", nodeName);
        map.put("page_name", nodeName);
        map.put("page_id", nodeId);
        // The time bound to the current page info is preferred; when it is empty the general top
        // channel time from CacheData is used.
        String topChannelTime=CacheData.getTopChannelTimeBindPageInfor();
        if(TextUtils.isEmpty(topChannelTime)){
            topChannelTime=CacheData.getTopCannelTime();
        }

        // When both cached times are empty the key is left out entirely rather than sent as an
        // empty value.
        if(!TextUtils.isEmpty(topChannelTime))
            map.put("preset_data_time",topChannelTime);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "operation_page", map);
    }

    /**
     * 创作者中心 积分创作者中心浏览
     * @param creatorId
     * @param creatorNickname
     * @param creatorIntegralLevel
     */
    public static void creatorIntegralCenterPage(String creatorId,String creatorNickname,String creatorIntegralLevel) {
        // Only creator id, nickname and level come from the caller; every other key below is sent
        // with an empty string, so each event carries the full key set with those three filled.
        Map<String, Object> map = new HashMap<>();
        map.put("creator_id", creatorId);//创作者ID
        map.put("creator_nickname", creatorNickname);//创作者名称
        map.put("creator_integral_level", creatorIntegralLevel);//等级
        map.put("creator_integral_level_name", "");//等级名称
        map.put("task_name", "");//任务名称
        map.put("is_complete", "");//是否完成
        map.put("task_type", "");//任务类型
        map.put("task_id", "");//任务ID
//新手任务
        map.put("task_publish_a_video_state", ""); //发布第一条视频
        map.put("task_first_live_state", ""); //首场直播
        map.put("task_first_comment_state", ""); //首次评论
        map.put("task_first_share_state", ""); //首次分享
//成长任务
        map.put("task_video_play_total_10000_state", ""); //视频播放量破万
        map.put("task_video_play_total_100000_state", ""); //视频播放量破十万
        map.put("task_video_play_total_1000000_state", ""); //视频播放量破百万
        map.put("task_live_viewer_total_10000_state", ""); //累计直播间观看人数破万
        map.put("task_live_viewer_total_50000_state", ""); //累计直播间观看人数破5万
        map.put("task_live_viewer_total_100000_state", ""); //累计直播间观看人数破10万
        map.put("task_fans_total_1000_state", ""); //粉丝总数破1000
        map.put("task_fans_total_10000_state", ""); //粉丝总数破1万
        map.put("task_fans_total_100000_state", ""); //粉丝总数破10万
        map.put("task_comment_total_1000_state", ""); //评论总数破1000
        map.put("task_comment_total_10000_state", ""); //评论总数破1万
        map.put("task_comment_total_100000_state", ""); //评论总数破10万
        map.put("task_like_total_5000_state", ""); //点赞总数破5000
        map.put("task_like_total_50000_state", ""); //点赞总数破5万
        map.put("task_like_total_500000_state", ""); //点赞总数破50万
        map.put("task_collection_total_1000_state", ""); //收藏总数破1000
        map.put("task_collection_total_10000_state", ""); //收藏总数破1万
        map.put("task_collection_total_100000_state", ""); //收藏总数破10万
        map.put("task_content_total_50_state", ""); //累计发布内容数大于50
        map.put("task_content_total_150_state", ""); //累计发布内容数大于150
        map.put("task_content_total_300_state", ""); //累计发布内容数大于300
//日常任务
        map.put("task_sync_content_state", "");
        map.put("task_manual_publish_state", "");
        map.put("task_live_state", "");
        map.put("task_comment_state", "");
        map.put("task_join_activity_state", "");
        map.put("task_cms_share_state", "");
//特殊任务
        map.put("task_today_collection_total_10_state", "");
        map.put("task_today_collection_total_100_state", "");
        map.put("task_today_collection_total_500_state", "");
        map.put("task_today_play_total_50_state", "");
        map.put("task_today_play_total_500_state", "");
        map.put("task_today_play_total_5000_state", "");
        map.put("task_today_comment_total_10_state", "");
        map.put("task_today_comment_total_100_state", "");
        map.put("task_today_comment_total_500_state", "");
        map.put("task_today_like_total_10_state", "");
        map.put("task_today_like_total_100_state", "");
        map.put("task_today_like_total_500_state", "");
        map.put("task_today_fans_total_10_state", "");
        map.put("task_today_fans_total_100_state", "");
        map.put("task_today_fans_total_500_state", "");
        map.put("page_name", "创作者积分中心浏览");
        map.put("page_id", "creator_integral_center_page");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "creator_integral_center_page", map);
    }

    /**
     * 活动详情页曝光
     * @param bean
     * @param activityState
     */
    public static void activity_detail_page_expore(EventDetailBean bean,String activityState) {

        // A null bean still sends the event, with only activity_hot, the state and the page
        // fields.
        Map<String, Object> map = new HashMap<>();

        if(bean!=null){
            map.put("content_id",bean.getId());//内容id
            map.put("activity_id",bean.getId());//活动id
            map.put("activity_name",bean.getTitle());//活动名称
            map.put("activity_owner",bean.getCreatedBy());//活动发起人
            map.put("activity_publish_time",bean.getCreatedTime());//活动发起时间
            map.put("activity_begin_time",bean.getStartTime());//活动开始时间
            map.put("activity_end_time",bean.getEndTime());//活动结束时间
            map.put("activity_type",bean.getType());//活动类型
            map.put("participant_count",bean.getParticipants());//参与人数
            map.put("activity_information",bean.getSummary());//活动简介
        }
        map.put("activity_hot","");//活动热度
        map.put("activity_state",activityState);//活动状态
        map.put("page_name","活动详情页");//页面名称
        map.put("page_id","activity_detail_page");//页面ID

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_detail_page", map);
    }

    /**
     * 活动详情页 页面行为
     * @param bean
     * @param contentName 事件id
     */
    public static void activity_detail_page_action(EventDetailBean bean,String contentName) {

        // A null bean sends nothing. The caller's contentName becomes the event id.
        if(bean==null)
            return;

        Map<String, Object> map = new HashMap<>();

            map.put("content_id",bean.getId());//内容id
            // creator_id is always empty, and getCreatedBy fills both creator_nickname and
            // activity_owner.
            map.put("creator_id","");//创作者id
            map.put("creator_nickname",bean.getCreatedBy());//创作者名称
            map.put("activity_type",bean.getType());//活动类型
            map.put("activity_id",bean.getId());//活动id
            map.put("activity_name",bean.getTitle());//活动名称
            map.put("activity_owner",bean.getCreatedBy());//活动发起人
            map.put("page_name","活动详情页");//页面名称
            map.put("page_id","activity_detail_page");//页面ID

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", contentName, map);
    }

    /**
     * 活动详情页 点击登录
     * @param bean
     */
    public static void activity_login_button_click(EventDetailBean bean,String contentId) {
        // A null bean sends nothing; content_id and activity_id take the contentId argument rather
        // than the bean's id.
        if (bean == null)
            return;

            Map<String, Object> map = new HashMap<>();
            map.put("content_id",contentId);//内容id
            map.put("activity_type",bean.getType());//活动类型
            map.put("activity_id",contentId);//活动id
            map.put("activity_name",bean.getTitle());//活动名称
            map.put("activity_owner",bean.getCreatedBy());//活动发起人
            map.put("page_name","活动详情页");//页面名称
            map.put("page_id","activity_detail_page");//页面ID
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_login_button_click", map);
    }

    //参与活动或者投票
    public static void activity_join_now_button_click(EventDetailBean bean,String activityState) {

        // A null bean still sends the event, with only the fixed keys below.
        Map<String, Object> map = new HashMap<>();
        if(bean!=null){
            map.put("content_id",bean.getId());//内容id
            map.put("activity_id",bean.getId());//活动id
            map.put("activity_name",bean.getTitle());//活动名称
            map.put("activity_information",bean.getSummary());//活动简介

            map.put("activity_begin_time",bean.getStartTime());//活动开始时间
            map.put("activity_end_time",bean.getEndTime());//活动结束时间

            map.put("activity_type",bean.getType());//活动类型

            map.put("creator_nickname",bean.getCreatedBy());//创作者名称
        }

        map.put("activity_publish_time","");//活动发起时间
        // String.valueOf turns a null state into the text "null" instead of putting a null value.
        map.put("activity_state",String.valueOf(activityState));//活动状态
        map.put("activity_hot","");


        map.put("creator_id","");//创作者id

        map.put("page_name","活动详情页");//页面名称
        map.put("page_id","activity_detail_page");//页面ID
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_join_now_button_click", map);
    }

    //活动详情页 活动规则点击
    public static void activityDetailPageRulesClick(String id,String title
            ,String type,String status) {

        // id fills both content_id and activity_id; every value is passed through as given.
        Map<String, Object> map = new HashMap<>();

        map.put("content_id",id);//内容id
        map.put("activity_id",id);//活动id
        map.put("activity_name",title);//活动名称
        map.put("activity_type",type);//活动类型
        map.put("activity_state",status);//活动状态
        map.put("page_name","活动详情页");//页面名称
        map.put("page_id","activity_detail_page");//页面ID

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_rules_click", map);

    }

    /**
     * 投票活动点击
     * @param dto
     */
    public static void voteActivityVideoClick(EventDetailBean.ExamplesDTO dto) {

        // A null dto sends nothing; the fields the dto does not provide are sent as empty strings.
        if(dto==null)
            return;

        Map<String, Object> map = new HashMap<>();

        map.put("content_id",dto.getProgramId());//内容id
        map.put("content_name",dto.getProgramName());//内容名称
        map.put("activity_id",dto.getActivityId());//活动id
        map.put("activity_name",dto.getActivityName());//活动名称
        map.put("activity_publish_time","");//活动发起时间
        map.put("activity_owner","");//活动发起人
        map.put("activity_information",dto.getDescription());//活动简介
        map.put("activity_begin_time","");//活动开始时间
        map.put("activity_end_time","");//活动结束时间
        map.put("activity_type","");//活动类型
        map.put("activity_state","");//活动状态
        map.put("activity_hot",dto.getHeatValue());//活动热度
        map.put("page_name","活动详情页");//页面名称
        map.put("page_id","activity_detail_page");//页面ID

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_vote_button_click", map);

    }

    /**
     * 抽奖||投票 活动页分享
     */
    public static void h5ActivityShareClick(ContentBean bean){
        // The map is created before the null check, so a null bean still allocates it but sends
        // nothing.
        Map<String, Object> map = new HashMap<>();
        if(bean==null)
            return;

            map.put("activity_id",bean.getContentId());//活动id
            map.put("activity_name",bean.getTitle());//活动名称
            map.put("activity_type","");//活动类型
            map.put("activity_owner","");//创建人姓名
            map.put("luck_draw_activity_name","");//抽奖活动名称
            map.put("luck_draw_activity_state","");//抽奖活动状态

            map.put("creator_id",bean.getCreatorId());//创作者id
            map.put("creator_nickname",bean.getName());//创作者名称

            map.put("activity_information",bean.getDescription());//活动简介
            map.put("activity_begin_time",bean.getStartTime());//活动开始时间
            map.put("activity_end_time",bean.getEndTime());//活动结束时间
            // activity_state carries the sub type, which also decides below which event is sent.
            map.put("activity_state",bean.getSubType());//活动状态(投票活动:vote;抽奖活动:raffle)

            map.put("video_show_type",1);
            // Comparing with the literal first lets a null sub type simply match neither branch;
            // "raffle" sends the lucky draw share event, "vote" the vote share event, and any
            // other value sends nothing.
            if("raffle".equals(bean.getSubType())){
                map.put("page_name","抽奖活动页");//页面名称
                map.put("page_id","luck_draw_activity_page");//页面ID
                QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "luck_draw_activity_share_click", map);
            }
            if("vote".equals(bean.getSubType())){
                map.put("page_name","投票活动页");//页面名称
                map.put("page_id","vote_activity_page");//页面ID
                QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "vote_activity_share_click", map);
            }
    }

    /**
     * 组件内三类活动 表单提交埋点
     * @param bean
     * @param key         来源页
     * @param id         PageId
     */
    public static void compeAddActivitySignUpBtnClickTrack(ContentBean bean,String key,String id) {

        // A null bean sends nothing. key is used as the page name and id as the page id, matching
        // the name-then-id order of setPageInfor.
        if(bean==null)
            return;

        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.bannerBeanToQtBean(bean);
        qtBean.setPageInfor(key,id);
        BaseUserActionQtTrack.activity_sign_up_button_click(qtBean);

    }


    /**
     * 直播浮动按钮发布点击
     */
    public static void masterLiveDialogClick(){

        // Only page_name is set; there is no page_id for the publish dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("page_name","发布弹框");//页面名称
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "publish_live_button_click", map);
    }

    //我的视频浮动按钮发布点击
    public static void masterVideoDialogClick(){
        // Same as the live button, but with the video publish event id.
        Map<String, Object> map = new HashMap<>();
        map.put("page_name","发布弹框");//页面名称
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "publish_video_button_click", map);
    }

    //立即申请开播
    public static void apply_live_immediately_click(){

        // Creator id and name are read from SpUtils at call time.
        Map<String, Object> map = new HashMap<>();
        map.put("creator_id",SpUtils.getCreatorId());/** 创作者 ID */
        map.put("creator_nickname", SpUtils.getUserName());/** 创作者姓名 */
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "apply_live_immediately_click", map);

    }

    //直播预览按钮点击事件
    public static void live_preview_click(ToBeBroadcastLiveListBean bean){

        // A null bean still sends the creator fields, without the pending live time, name and
        // status.
        Map<String, Object> map = new HashMap<>();

        if(bean!=null){
            map.put("live_immediately_time",bean.getPlanStartTime());/** 待播列表开播时间 */
            map.put("live_immediately_name",bean.getTitle());/** 待播列表直播名称 */
            map.put("live_immediately_state",bean.getStatus());/** 待播列表直播状态 */
        }
        map.put("creator_id",SpUtils.getCreatorId());/** 创作者 ID */
        map.put("creator_nickname", SpUtils.getUserName());/** 创作者姓名 */

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_preview_click", map);
    }

    /**
     * 实名视频点击确定认证
     */
    public static void confirm_attestation_button_click(){

        // The real-name attestation steps below each send a fixed page id and name with their own
        // event id and no variable data.
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","attestation_step1_page");//页面ID
        map.put("page_name","实名认证");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "","confirm_attestation_button_click", map);

    }

    /**
     * 认证申请第二步 提交
     */
    public static void submit_attestation_button_click(){

        Map<String, Object> map = new HashMap<>();
        map.put("page_id","attestation_step2_page");//页面ID
        map.put("page_name","实名认证");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "","submit_attestation_button_click", map);

    }

    /**
     * 第三步拍摄按钮点击
     */
    public static void shot_photo_click(){

        Map<String, Object> map = new HashMap<>();
        map.put("page_id","attestation_shot_or_upload_photo_page");//页面ID
        map.put("page_name","实名认证-拍摄/上传图片");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "","shot_photo_click", map);

    }

    /**
     * 第三步上传按钮点击
     */
    public static void upload_photo_click(){

        Map<String, Object> map = new HashMap<>();
        map.put("page_id","attestation_shot_or_upload_photo_page");//页面ID
        map.put("page_name","实名认证-拍摄/上传图片");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "","upload_photo_click", map);

    }

    /**
     * 认证结果点击
     * @param status
     */
    public static void attestation_result_click(String status){

        // status is the result of this attestation attempt and is the only variable property on
        // the result page.
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","attestation_result_page");//页面ID
        map.put("page_name","认证结果");
        map.put("attestation_result",status);//本次认证的结果
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "","attestation_result_click", map);

    }

    /**
     * 重新认证
     */
    public static void attestation_again_button_click(){

        Map<String, Object> map = new HashMap<>();
        map.put("page_id","attestation_result_page");//页面ID
        map.put("page_name","认证结果");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "","attestation_again_button_click", map);

    }

    /**
     * 退出认证
     */
    public static void quit_attestation_button_click() {

        Map<String, Object> map = new HashMap<>();
        map.put("page_id","attestation_result_page");//页面ID
        map.put("page_name","认证结果");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "","quit_attestation_button_click", map);

    }

    /**
     *  直播申请提交按钮 点击
     * @param bean
     */
    public static void submit_live_apply_click(StartLiveBean bean){
        // A null bean still sends the time, creator and page fields; getTplId is used as
        // content_id.
        Map<String, Object> map = new HashMap<>();
        if(bean!=null){
            map.put("content_name",bean.getTitle());//内容名称
            map.put("live_type",bean.getClassName());//直播分类
            map.put("live_information",bean.getDescription());//直播简介
            map.put("content_id",bean.getTplId());//内容id
        }
        // live_time is taken from TimeUtil at the moment of the call, not from the bean.
        map.put("live_time",TimeUtil.currentDatetime());//直播申请时间
        map.put("creator_id",SpUtils.getCreatorId());/** 创作者 */
        map.put("creator_nickname",SpUtils.getUserName());/** 创作者名字 */

        map.put("page_id","live_apply_page");//页面ID
        map.put("page_name","直播申请");//页面名称

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "submit_live_apply_click", map);
    }

    /**
     * 修改按钮点击 点击
     */
    public static void edit_live_information_click() {
        // The edit, cover and result methods below send fixed page fields only.
        Map<String, Object> map = new HashMap<>();

        map.put("page_id","live_apply_page");//页面ID
        map.put("page_name","直播申请");//页面名称

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "edit_live_information_click", map);
    }

    /**
     * 封面替换按钮点击
     */
    public static void replace_live_cover_click() {
        Map<String, Object> map = new HashMap<>();

        map.put("page_id","live_apply_page");//页面ID
        map.put("page_name","直播申请");//页面名称

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "replace_live_cover_click", map);
    }

    /**
     * 直播结果点击
     */
    public static void live_result_click() {
        Map<String, Object> map = new HashMap<>();

        map.put("page_id","live_result_page");//页面ID
        map.put("page_name","直播审核结果");//页面名称

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_result_click", map);
    }

    /**
     * 返回直播界面
     */
    public static void quit_live_result_button_click() {
        // The page name here differs from the one used by live_result_click, though the page_id is
        // the same.
        Map<String, Object> map = new HashMap<>();

        map.put("page_id","live_result_page");//页面ID
        map.put("page_name","直播审核页");//页面名称

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_live_result_button_click", map);
    }

    /**
     *开始直播
     */
    public static void quit_live_result_button_click(ToBeBroadcastLiveListBean liveListBean) {

        // liveListBean must not be null, since getId is called without a check; the id is put as a
        // Long under content_id.
        Long tplId=liveListBean.getId();
        Long contentId=liveListBean.getId();

        Map<String, Object> map = new HashMap<>();
        map.put("page_id","begin_live_page");//页面ID
        map.put("page_name","开始直播");//页面名称
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字
        map.put("content_id", tplId);/** 内容id */
        map.put("content_name", liveListBean.getTitle());/** 直播标题 */
        // This overload sends begin_live_page, not the quit event named by the method.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "begin_live_page", map);
    }

    /**
     * 美颜按钮点击
     */
    public static void beauty_button_click(String contentId) {
        // The begin live page buttons below share the same page fields and creator data read from
        // SpUtils; only contentId and the event id vary.
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","begin_live_page");//页面ID
        map.put("page_name","开始直播");//页面名称
        map.put("content_id", contentId);/** 内容id */
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "beauty_button_click", map);
    }

    /**
     * 翻转镜头点击
     */
    public static void lens_flip_setting_click(String contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","begin_live_page");//页面ID
        map.put("page_name","开始直播");//页面名称
        map.put("content_id", contentId);/** 内容id */
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "lens_flip_setting_click", map);
    }


    /**
     * 开始直播
     * @param contentId
     * @param name
     */
    public static void begin_live_button_click(String contentId,String name) {
        // Adds the content name as well, for the start button itself.
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","begin_live_page");//页面ID
        map.put("page_name","开始直播");//页面名称
        map.put("content_id", contentId);/** 内容id */
        map.put("content_name", name);/** 内容名称 */
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "begin_live_button_click", map);
    }

    /**
     * 装修按钮点击
     * @param contentId
     */
    public static void live_renovation_button_click(String contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","begin_live_page");//页面ID
        map.put("page_name","开始直播");//页面名称
        map.put("content_id", contentId);/** 内容id */
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_renovation_button_click", map);
    }

    /**
     * 直播互动设置按钮点击
     * @param contentId
     */
    public static void live_interaction_setting_click(String contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","begin_live_page");//页面ID
        map.put("page_name","开始直播");//页面名称
        map.put("content_id", contentId);/** 内容id */
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_interaction_setting_click", map);
    }

    /**
     * 结束直播按钮点击
     */
    public static void quit_live_button_click(String contentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","begin_live_page");//页面ID
        map.put("page_name","开始直播");//页面名称
        map.put("content_id", contentId);/** 内容id */
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_live_button_click", map);
    }

    /**
     * 取消直播装修设置
     */
    public static void quit_live_renovation_setting_click() {
        // No content id is sent for the renovation settings page, only the creator fields.
        Map<String, Object> map = new HashMap<>();
        map.put("page_id","live_renovation_setting_page");//页面ID
        map.put("page_name","直播-装修设置");//页面名称
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_live_renovation_setting_click", map);
    }

    public static void slive_renovation_save_button_click() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_id","live_renovation_setting_page");//页面ID
        map.put("page_name","直播-装修设置");//页面名称
        map.put("creator_id",SpUtils.getCreatorId());//创作者ID
        map.put("creator_nickname", SpUtils.getUserName());//创作者名字
        // is_infocard 0 and is_patch 1 are constants, not read from the saved settings.
        map.put("is_infocard",0);//是否修改个性名片
        map.put("is_patch",1);//是否关注挂件
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "slive_renovation_save_button_click", map);
    }

    //版本更新埋点
    public static void app_version_update_track(String event,String newVersion,String isForceUpdate,String content) {
        // The caller picks the event id; "" + newVersion turns a null version into the text
        // "null".
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_version", "" + newVersion);
        map.put("is_force_update", isForceUpdate);
        map.put("update_text", content);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", event, map);
    }

    //用户点击立即报名
    // 活动报名按钮点击
    public static void activity_sign_up_button_click(SearchActivityBeanNew item){

        // A null item still sends the defaults and the search page fields.
        Map<String, Object> map = new HashMap<>();

        if(item!=null){
            map.put("activity_id",item.getId());//活动id
            map.put("activity_name",item.getTitle());//活动名称
            // getStartTime fills both activity_publish_time and activity_begin_time.
            map.put("activity_publish_time",item.getStartTime());//活动发起时间
            map.put("activity_owner","");//活动发起人
            map.put("activity_information",item.getSummary());//活动简介
            map.put("activity_begin_time",item.getStartTime());//活动开始时间
            map.put("activity_end_time",item.getEndTime());//活动结束时间
            map.put("activity_type",item.getType());//活动类型
            map.put("content_id",item.getId());//内容id
        }

        // State and heat are sent as int 0, not as strings.
        map.put("activity_state",0);//活动状态,默认0
        map.put("activity_hot",0);//活动热度,默认0

        map.put("page_name","搜索页面");//页面名称
        map.put("page_id","search_page");//页面ID

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_sign_up_button_click", map);

    }

    /**
     * Maps the labels produced by contentType to item type labels, for example "live" to "audio"
     * and "rank" to "video"; unknown or null input gives "". Together with contentType, code 2
     * gives "live" and then "audio".
     */
    public static  String contentTypeToItemType(String contentType){
        String result="";

       if("linkUrl".equals(contentType)){
            result="linkUrl";
        }else if("video".equals(contentType)){
            result="shortvideo";
        }else if("live".equals(contentType)){
            result="audio";
        }else if("activity".equals(contentType)){
            result="article";
        }else if("location_special".equals(contentType)){
            result="image";
        }else if("rank".equals(contentType)){
            result="video";
        }else if("creator".equals(contentType)){
            result="recipe";
        }

        return result;
    }

    //开屏页曝光 open_screen_page
    public static void openScreenPageExpore(){
        // The event id is set to the page id, and pageExpore sends it as a page view.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.setOpenScreenPage();
        qtBean.event_id="open_screen_page";
        BaseUserActionQtTrack.pageExpore(qtBean);
    }

    public static void homeFollowNotLoginPageExpore(){
        // Same pattern as the splash page view, for the home follow page shown before login.
        ConvertQtBean qtBean=new ConvertQtBean();
        qtBean.setHomeFollowNotLoginPage();
        qtBean.event_id="home_follow_not_login_page";
        BaseUserActionQtTrack.pageExpore(qtBean);

    }

    /**
     * 彩蛋点击曝光
     * @param isExposure true 曝光 false 点击
     */
    public static void eggsBeanQtTrace(PopUpsBean bean,boolean isExposure, String pageName){

     // A null bean sends nothing.
     if(bean==null)
         return;

        Map<String, Object> map = new HashMap<>();
        map.put("invest_id",bean.getId());//彩蛋id
        map.put("invest_name",bean.getName());//彩蛋名称
        map.put("source_material_id",bean.getProgramId());//彩蛋发端id
        map.put("source_material_name",bean.getTitle());//彩蛋发端名称
        map.put("page_name",pageName);//页面名称
        // true sends the exposure event and false the click, with the same properties.
        if(isExposure){
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "easter_egg_exposure", map);
        }else {
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "easter_egg_click", map);
        }

    }

    /**
     * 1 视频 2 直播 3 活动 4、6 链接 5区县 7排行榜，-100 创作者
     * @param contentType
     * @return
     */
    public static String contentType(int contentType){

        // Codes 4 and 6 both map to "linkUrl", -100 maps to "creator", and any other code such as
        // 0 or 8 gives "". Example: 5 gives "location_special".
        String result="";

        if(6==contentType){
            result="linkUrl";
        }else if(1==contentType){
            result="video";
        }else if(2==contentType){
            result="live";
        }else if(3==contentType){
            result="activity";
        }else if(4==contentType){
            result="linkUrl";
        }else if(5==contentType){
            result="location_special";
        }else if(7==contentType){
            result="rank";
        }else if(-100==contentType){
            result="creator";
        }
        return result;
    }

    /**
     * 内容的项目类型，视频，直播，活动等
     * 1视频，2直播，3活动
     * @param programType
     * @return
     */
    public static String programTypeToItemType(int programType){
        // Uses the same codes as contentType but returns item type labels directly, so for each
        // code handled here the result equals contentTypeToItemType(contentType(n)); code -100 is
        // not handled and gives "", while the two-step path gives "recipe".
        String result="";

        if(6==programType){
            result="linkUrl";
        }else if(1==programType){
            result="shortvideo";
        }else if(2==programType){
            result="audio";
        }else if(3==programType){
            result="article";
        }else if(4==programType){
            result="linkUrl";
        }else if(5==programType){
            result="image";
        }else if(7==programType){
            result="video";
        }

        return result;
    }

}
