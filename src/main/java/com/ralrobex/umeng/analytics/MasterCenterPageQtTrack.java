/*
 * Static helpers that report actions on the creator and personal pages. Each call builds a new
 * ConvertQtBean from a MasterInfoBean, a FeedBean or plain arguments, and sets its page with
 * setMyPage, setCreatorPage or setPublishVideoPreviewPage. It then passes the bean to the matching
 * BaseUserActionQtTrack method. No state is kept between calls.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

import java.util.HashMap;
import java.util.Map;

public class MasterCenterPageQtTrack {

    private final static String creatorPageId = "creator_page";


    /**
     * A null master sends nothing. The level fields stay empty strings when growth info is
     * missing; title and name go through StrUtils.getStringValue, while level is taken as
     * returned. The credit score is the integral pointValue as text, for example 120 becomes
     * "120", or empty when there is no integral bean.
     */
    public static void creatorPageShow(MasterInfoBean masterInfoBean, boolean isMyPage) {
        if (masterInfoBean == null) return;
        GrowthBasicInfo growthInfoBean = masterInfoBean.getGrowthInfoBean();
        IntegralBean integralBean = masterInfoBean.getIntegralBean();
        String level_title = "";
        String level_name = "";
        String level = "";
        if (growthInfoBean != null) {
            level_title = StrUtils.getStringValue(growthInfoBean.getLevelTitle());
            level_name = StrUtils.getStringValue(growthInfoBean.getLevelName());
            level = growthInfoBean.getLevel();
        }
        String credit_score = "";
        if (integralBean!= null) credit_score = String.valueOf(integralBean.pointValue);
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_id = masterInfoBean.getCreatorId();
        convertQtBean.creator_nickname = masterInfoBean.getUserName();
        convertQtBean.fans_count = masterInfoBean.getFansNum();

        convertQtBean.creator_integral_count = credit_score;
        convertQtBean.creator_integral_level = level_title;
        convertQtBean.creator_integral_level_name = level_name;
        convertQtBean.creator_level = level;
        // These three fields are sent as empty strings on every page show.
        convertQtBean.creator_field = "";
        convertQtBean.credit_score = "";
        convertQtBean.influence = "";

        // isMyPage picks the page: true marks the user's own page, false another creator's page.
        if (isMyPage)
            convertQtBean.setMyPage();
        else
            convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.creator_page_expore(convertQtBean);
    }

    /**
     * Tab clicks carry only the tab name and the page choice.
     */
    public static void clickTab(String name, boolean isMyPage) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.tab_name = name;
        if (isMyPage)
            convertQtBean.setMyPage();
        else
            convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.creator_tab_click(convertQtBean);
    }

    /**
     * 点击积分
     *
     */
    public static void clickScore(String creator_id, String nickname) {
        // clickScore, clickFans and clickFollow all take the creator from their arguments and
        // report on the user's own page through setMyPage.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_nickname = nickname;
        convertQtBean.creator_id = creator_id;
        convertQtBean.setMyPage();
        BaseUserActionQtTrack.integral_click(convertQtBean);
    }


    /**
     * 点击粉丝数
     *
     */
    public static void clickFans(String creator_id, String nickname, String fans_count) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_nickname = nickname;
        convertQtBean.creator_id = creator_id;
        convertQtBean.fans_count = fans_count;
        convertQtBean.setMyPage();
        BaseUserActionQtTrack.fans_count_click(convertQtBean);
    }

    /**
     * 点击关注数
     *
     */
    public static void clickFollow(String creator_id, String nickname, String fans_count) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_nickname = nickname;
        convertQtBean.creator_id = creator_id;
        // The follow count passed in is stored in the fans_count field, so it is reported under
        // that field.
        convertQtBean.fans_count = fans_count;
        convertQtBean.setMyPage();
        BaseUserActionQtTrack.follow_count_click(convertQtBean);
    }


    /**
     * 点击稿件管理
     *
     */
    public static void clickDraft() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // Creator fields come from the stored user, and the page is the publish-video preview page
        // rather than the creator page.
        convertQtBean.creator_nickname = SpUtils.getUserName();
        convertQtBean.creator_id = SpUtils.getCreatorId();
        convertQtBean.setPublishVideoPreviewPage();
        BaseUserActionQtTrack.draft_click(convertQtBean);
    }

    /**
     * 点击获赞的数
     *
     */
    public static void clickLike(String like, String user_id, String creator_nickname) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // The nickname is read from SpUtils, while the creator id and like count come from the
        // arguments.
        convertQtBean.creator_nickname = SpUtils.getUserName();
        convertQtBean.creator_id = user_id;
        convertQtBean.get_like_count = like;
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.like_count_click(convertQtBean);
    }

    /**
     * 点击创作
     *
     */
    public static void clickPublish() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.creator_nickname = SpUtils.getUserName();
        convertQtBean.creator_id = SpUtils.getCreatorId();
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.creatorpage_publish_video_button_click(convertQtBean);
    }

    /**
     * 视频更多
     *
     */
    public static void clickVideoMore(FeedBean feedBean) {
        // This method and the video actions after it follow one pattern: a null feed sends
        // nothing; otherwise the feed is converted, the creator page is set and the matching event
        // is sent.
        if (feedBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.feedBeanToQtBean(feedBean);
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.my_video_more_button_click(convertQtBean);
    }

    /**
     * 删除视频
     *
     */
    public static void clickVideoDelete(FeedBean feedBean) {
        if (feedBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.feedBeanToQtBean(feedBean);
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.delete_video_button_click(convertQtBean);
    }

    /**
     * 编辑视频
     *
     */
    public static void clickVideoEdit(FeedBean feedBean) {
        if (feedBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.feedBeanToQtBean(feedBean);
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.edit_video_button_click(convertQtBean);
    }

    /**
     * 删除视频确认按钮
     *
     */
    public static void clickVideoDeleteConfirm(FeedBean feedBean) {
        if (feedBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.feedBeanToQtBean(feedBean);
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.confirm_delete_video_button_click(convertQtBean);
    }

    /**
     * 删除视频取消按钮
     *
     */
    public static void clickVideoDeleteCancel(FeedBean feedBean) {
        if (feedBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.feedBeanToQtBean(feedBean);
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.cancel_delete_video_button_click(convertQtBean);
    }

    /**
     * 直播内容的埋点参数
     *
     */
    private static Map<String, Object> feedBeanToLiveMap(FeedBean feedBean) {
        // Builds a flat key map from a feed item; there is no null check, so feedBean must be
        // non-null. Several keys get fixed values: live_length is 0; bhv_value, module_id,
        // position, tags and status are 1; and category, expiry and weight are empty. live_time is
        // 1 when isLike() is true, else 0.
        Map<String, Object> map = new HashMap<>();
        map.put("contentType", "live");
        map.put("content_id", feedBean.getContentId());
        map.put("content_name", feedBean.getAuthorName());
        map.put("live_type", feedBean.getType());
        map.put("live_hot", feedBean.getHotNumber());
        map.put("live_length", 0);
        map.put("creator_id", feedBean.getCreatorId());
        map.put("creator_nickname", feedBean.getHotNumber());
        map.put("live_time", feedBean.isLike() ? 1 : 0);
        map.put("bhv_value", 1);
        map.put("module_id", 1);
        map.put("position", 1);
        map.put("tags", 1);
        map.put("category_path", "");
        map.put("category_level", "");
        map.put("expire_time", "");
        map.put("status", 1);
        map.put("pub_time", feedBean.getPublishTime());
        map.put("title", feedBean.getTitle());
        map.put("weight", "");
        map.put("author", feedBean.getAuthorName());
        map.put("country", feedBean.getCountryCode());
        map.put("city", feedBean.getCityCode());
        map.put("duration", feedBean.getVideoDuration());
        return map;
    }


    /**
     * 直播回顾点击事件
     *
     */
    public static void liveReviewClick(FeedBean feedBean, int position) {
        if (feedBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.feedBeanToQtBean(feedBean);
        // Set after the conversion, so the index passed in is the position reported; for example,
        // index 3 is sent as "3".
        convertQtBean.position = position + "";
        convertQtBean.setCreatorPage();
        BaseUserActionQtTrack.live_review_click(convertQtBean);
    }

    public static void creatorFollowQt(MasterInfoBean masterInfoBean, boolean isFollow) {
        if (masterInfoBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        // The conversion returns the object on which the creator page is set.
        convertQtBean.searchMasterInfoBeanToQtBean(masterInfoBean).setCreatorPage();
        // A follow sends the bean after followHardParamater() adds its fixed fields; an unfollow
        // sends it without them.
        if (isFollow)
            BaseUserActionQtTrack.followClick(convertQtBean.followHardParamater());
        else
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
    }


}
