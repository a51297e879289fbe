/*
 * Reports user actions in live streams as analytics events. It uses two paths. Most instance
 * methods fill a new HashMap with content, creator and page keys, then send it through
 * QuickTrackingUtils.doTrace under a fixed event name. The share, comment and follow methods
 * instead convert a GetLiveRoomListInforBean into a ConvertQtBean, pick the anchor or viewer page
 * from isZhuBo, and pass the bean to a BaseUserActionQtTrack method. Instance methods are reached
 * through the lazily created getInstance() singleton, while the static ones need no instance.
 */
package com.ralrobex.umeng.analytics;

import android.content.Context;

import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.umeng.analytics.base.BaseQtTrack;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播埋点
 *
 */
public class LiveQuickTrackingUtils extends BaseQtTrack {

    /**
     * Holds the lazily created shared instance. It is volatile so that a thread seeing it non-null
     * in the unlocked first check also sees the fully constructed object.
     */
    public volatile static LiveQuickTrackingUtils mInstance = null;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static LiveQuickTrackingUtils getInstance() {
        if (mInstance == null) {
            synchronized (LiveQuickTrackingUtils.class) {
                if (mInstance == null) {
                    mInstance = new LiveQuickTrackingUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 接受连麦
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void AcceptButtonClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        // Puts the event's own fields in a new map, then passes the creator id, nickname and the
        // viewer live-detail page id and name to the inherited qtParameter1 together with that map
        // before sending.
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        // The third argument is the event name under which the map is reported.
        QuickTrackingUtils.getInstance().doTrace(context, "", "accept_lianmai_click", map);
    }

    /**
     * 拒绝连麦
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void RefuseButtonClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "refuse_lianmai_click", map);
    }

    /**
     * 切换到观众端点击投票按钮
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LiveVotingClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the accept and refuse events, the voting events add the logged-in user's id and
        // name from SpUtils. These are read at the moment of the call, not taken from the
        // arguments.
        map.put("user_id", SpUtils.getUserId());
        map.put("nickname", SpUtils.getUserName());
        map.put("content_id", content_id);
        map.put("content_name", content_name);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "live_vote_click", map);
    }

    /**
     * 观众端投票页面退出
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void ToExitTheVotingPopupClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname
            , String vote_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SpUtils.getUserId());
        map.put("nickname", SpUtils.getUserName());
        map.put("content_id", content_id);
        map.put("content_name", content_name);
        map.put("vote_name", vote_name);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "quit_live_vote_click", map);
    }

    /**
     * 投票
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void ToVoteClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname
            , String vote_name, String vote_text) {
        Map<String, Object> map = new HashMap<>();
        // Only the stored user name is added here, alongside the vote name and the text of the
        // chosen option.
        map.put("nickname", SpUtils.getUserName());
        map.put("content_id", content_id);
        map.put("content_name", content_name);
        map.put("vote_name", vote_name);
        map.put("vote_text", vote_text);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "to_live_vote_click", map);
    }

    /**
     * 数字栏的连麦主播点击连麦按钮
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void NumberMasterConnectTOMicrophoneClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        // Sent from the anchor side, so the anchor page id goes to qtParameter1 along with the
        // page name given here.
        qtParameter1(map, creator_id, creator_nickname, "live_detail_anchor_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "lianmai_button_click", map);
    }

    /**
     * 数字栏的主播点击连麦按钮
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LianmaiInviteClickQT(Context context, String content_id, String creator_id, String creator_nickname) {
        // Fills the creator and page keys directly instead of going through qtParameter1, and
        // sends no content name.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SpUtils.getUserId());
        map.put("content_id", content_id);
        map.put("creator_id", creator_id);
        map.put("creator_nickname", creator_nickname);
        map.put("page_id", "live_detail_anchor_page");
        map.put("page_name", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "lianmai_invite_button_click", map);
    }

    /**
     * 点击查看公告
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void ToViewTheAnnouncementClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname, boolean isZhuBo) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", content_id);
        map.put("content_name", content_name);
        map.put("creator_id", creator_id);
        map.put("creator_nickname", creator_nickname);
        // isZhuBo picks the page: true reports the anchor live-detail page, false the viewer
        // live-detail page. The same announcement event is therefore split by role.
        if (isZhuBo) {
            map.put("page_id", "live_detail_anchor_page");
            map.put("page_name", "直播详情-主播");
        } else {
            map.put("page_id", "live_detail_page");
            map.put("page_name", "直播详情页");
        }
        QuickTrackingUtils.getInstance().doTrace(context, "", "view_announcement_click", map);
    }

    /**
     * 当直播已结束时，点击按钮-主播
     *
     * @param content_name
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     * @param live_comment_count
     * @param live_share_count
     * @param live_duration
     */
    public void LiveEndAnchorClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname, String live_comment_count, String live_share_count, String live_duration) {
        // The comment count, share count and duration are forwarded as the caller's strings
        // without parsing, so their format is whatever the caller supplies.
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        map.put("live_comment_count", live_comment_count);
        map.put("live_share_count", live_share_count);
        map.put("live_duration", live_duration);
        qtParameter1(map, creator_id, creator_nickname, "live_end_anchor_page", "直播结束-主播");
        // The event name is the same string as the page id passed to qtParameter1 just above.
        QuickTrackingUtils.getInstance().doTrace(context, "", "live_end_anchor_page", map);
    }

    /**
     * 当直播已结束时，点击返回按钮-主播
     *
     * @param liveRoomListInforBean
     */
    public void LiveEndAnchorClickQT(Context context, GetLiveRoomListInforBean liveRoomListInforBean) {
        // Overload for the back button on the anchor end page. A null bean sends nothing;
        // otherwise only the page id and name go out under return_my_click, with no content
        // fields.
        if (liveRoomListInforBean == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("page_id", "live_end_anchor_page");
        map.put("page_name", "直播结束-主播");
        QuickTrackingUtils.getInstance().doTrace(context, "", "return_my_click", map);
    }

    /**
     * 点击举报按钮
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LivereporButtonClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "live_report_button_click", map);
    }


    /**
     * 点击清屏按钮
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LiveClearScreenClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "clear_screen_click", map);
    }

    /**
     * 点击取消清屏按钮
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LiveExitClearScreenClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_page", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "launch_clear_screen_click", map);
    }

    /**
     * 直播结束
     *
     * @param context
     * @param creator_id
     * @param creator_nickname
     * @param contentName
     * @param content_id
     */
    public void LiveEndPageClickQT(Context context, String creator_id, String creator_nickname,
                                   String contentName, String content_id) {
        // Viewer-side end-page event. It fills every key itself, including the stored user id,
        // rather than using qtParameter1.
        Map<String, Object> map = new HashMap();
        map.put("creator_id", creator_id);
        map.put("creator_nickname", creator_nickname);
        map.put("content_name", contentName);
        map.put("content_id", content_id);
        map.put("user_id", SpUtils.getUserId());
        map.put("page_id", "live_end_page");
        map.put("page_name", "直播结束");
        QuickTrackingUtils.getInstance().doTrace(context, "", "live_end_page", map);
    }

    /**
     * 切换直播横竖屏
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LiveSwitchDirectionClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_anchor_page", "直播详情-主播");
        QuickTrackingUtils.getInstance().doTrace(context, "", "switch_direction_click", map);
    }

    /**
     * 更多
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LiveAnchorMoreClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", content_name);
        map.put("content_id", content_id);
        qtParameter1(map, creator_id, creator_nickname, "live_detail_anchor_page", "直播详情-主播");
        QuickTrackingUtils.getInstance().doTrace(context, "", "live_more_click", map);
    }


    /**
     * 直播更多功能-直播互动设置
     *
     * @param showComment
     * @param showLike
     * @param showFans
     */
    public void close_live_interaction_setting_clickClickQT(Context context, String showComment, String showLike, String showFans, String live_id) {
        Map<String, Object> map = new HashMap<>();
        // The three display settings arrive as strings and are sent unchanged; content_id comes
        // from the live_id argument.
        map.put("show_commet", showComment);
        map.put("show_like", showLike);
        map.put("show_fans", showFans);
        map.put("content_id", live_id);
        // The creator is taken as the logged-in user from SpUtils, not from the arguments, and the
        // page is the start-live page.
        qtParameter1(map, SpUtils.getCreatorId(), SpUtils.getUserName(), "begin_live_page", "开始直播");
        QuickTrackingUtils.getInstance().doTrace(context, "", "close_live_interaction_setting_click", map);
    }

    /**
     * 点击更多按钮
     *
     * @param content_id
     * @param creator_id
     * @param creator_nickname
     */
    public void LiveAudienceMoreClickQT(Context context, String content_name, String content_id, String creator_id, String creator_nickname) {
        Map<String, Object> map = new HashMap<>();
        // Only the viewer page id and name go into the map before sending live_more_click. The
        // anchor-side more button uses the same event name with its own page.
        map.put("page_id", "live_detail_page");
        map.put("page_name", "直播详情页");
        QuickTrackingUtils.getInstance().doTrace(context, "", "live_more_click", map);
    }

    /**
     * Share click; a null bean sends nothing. The bean is converted together with its creator,
     * setContentType(2) is called on the returned object, and share_click_HardParamater adds the
     * share fields. isZhuBo then picks the anchor or viewer page before share_click sends the
     * bean.
     */
    public void shareLive(GetLiveRoomListInforBean getLiveRoomListInforBean, boolean isZhuBo) {
        if (getLiveRoomListInforBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.getLiveRoomListInforBeanToQtBean(getLiveRoomListInforBean, getLiveRoomListInforBean.getCreator())
                .setContentType(2);
        convertQtBean.share_click_HardParamater();
        if (isZhuBo) {
            convertQtBean.setLivedetailAnchorPage();
        } else {
            convertQtBean.setLiveDetailPage();
        }
        BaseUserActionQtTrack.share_click(convertQtBean);
    }

    /**
     * Reports which share channel was chosen, with the same null check, conversion and page choice
     * as shareLive. It skips the content type and share_click_HardParamater, and copies share_type
     * onto the bean before share_type_click.
     */
    public void shareLiveAppReport(GetLiveRoomListInforBean getLiveRoomListInforBean, boolean isZhuBo, String share_type) {
        if (getLiveRoomListInforBean == null) return;
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.getLiveRoomListInforBeanToQtBean(getLiveRoomListInforBean, getLiveRoomListInforBean.getCreator());
        if (isZhuBo) {
            convertQtBean.setLivedetailAnchorPage();
        } else {
            convertQtBean.setLiveDetailPage();
        }
        convertQtBean.share_type = share_type;
        BaseUserActionQtTrack.share_type_click(convertQtBean);
    }


    /**
     * 直播观众端发表评论（包括连麦）
     *
     * @param isZhuBo
     * @param liveRoomListInforBean
     */
    public static void publish_comment_live_click(boolean isZhuBo, GetLiveRoomListInforBean liveRoomListInforBean) {
        // There is no null check here: the bean is dereferenced for getCreator(), so a null bean
        // throws NullPointerException. publish_comment_click_HardParamater is then called on the
        // object the conversion returns.
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.getLiveRoomListInforBeanToQtBean(liveRoomListInforBean, liveRoomListInforBean.getCreator()).publish_comment_click_HardParamater();
        if (isZhuBo) {
            convertQtBean.setLivedetailAnchorPage();
        } else {
            convertQtBean.setLiveDetailPage();
        }
        BaseUserActionQtTrack.publish_comment_click(convertQtBean);
    }

    /**
     * 评论
     */
    public static void CommentBtnClick(boolean isZhuBo, GetLiveRoomListInforBean liveRoomListInforBean, MasterInfoBean masterInfo) {
        // A null room sends nothing.
        if (liveRoomListInforBean == null) return;

        // Copies the room into a VideoItemBean marked as live so the general video conversion can
        // be reused. The room id fills both the live id and the content id, the creator comes from
        // the separate masterInfo argument, and the scene and trace values carry over.
        VideoItemBean videoItemBean = new VideoItemBean();
        videoItemBean.setTitle(liveRoomListInforBean.getTitle());
        videoItemBean.setLiveId(liveRoomListInforBean.getId());
        videoItemBean.setLive(true);
        videoItemBean.setCreatorId(liveRoomListInforBean.getCreatorId());
        videoItemBean.setLandscape(liveRoomListInforBean.getTplId());
        videoItemBean.setCreator(masterInfo);
        videoItemBean.setContentId(liveRoomListInforBean.getId());
        videoItemBean.setSceneId(liveRoomListInforBean.getSceneId());
        videoItemBean.setTraceId(liveRoomListInforBean.getTraceId());
        videoItemBean.setTraceInfo(liveRoomListInforBean.getTraceInfo());

        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.videoItemBeanToQtBean(videoItemBean);
        if (isZhuBo) {
            convertQtBean.setLivedetailAnchorPage();
        } else {
            convertQtBean.setLiveDetailPage();
        }
        BaseUserActionQtTrack.comment_click(convertQtBean);
    }

    /**
     * Also dereferences the bean without a null check. isCancel chooses the event: true sends
     * cancelFollowClick, false sends followClick, both with the same converted bean and page.
     */
    public static void mFollowClick(boolean isZhuBo, boolean isCancel, GetLiveRoomListInforBean liveRoomListInforBean) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.getLiveRoomListInforBeanToQtBean(liveRoomListInforBean, liveRoomListInforBean.getCreator());
        if (isZhuBo) {
            convertQtBean.setLivedetailAnchorPage();
        } else {
            convertQtBean.setLiveDetailPage();
        }
        if (isCancel) {
            BaseUserActionQtTrack.cancelFollowClick(convertQtBean);
        } else {
            BaseUserActionQtTrack.followClick(convertQtBean);
        }
    }


}
