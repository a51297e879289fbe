/*
 * Flat public-field record of points tracking data: user and creator identity, current points and
 * level, sign-in streak, one task's name, type, id and completion, and a state string for each
 * task. Each constructor fills only one subset and leaves every other field at its initializer.
 * The twelve basic task states start as "0", most milestone and daily-total states start as "",
 * and the fields without an initializer start as null or 0.
 */
package com.ralrobex.entity.custom.integral;

/**
 * 积分埋点实体类
 */
public class IntegralBuriedBean {

    public String tab_name;//频道名称
    public String user_id;//创作者id
    public String nickname;//创作者名称
    /**
     * Ints default to 0 when the chosen constructor does not set them.
     */
    public int available_integral_count;//当前积分
    public int user_level;//用户等级id
    public String area_name;//领奖弹窗的标题名称
    public int continuou_sign_in_day;//连续登录签到天数
    public String task_name;//任务名称
    /**
     * A string rather than a boolean; no format is enforced here.
     */
    public String is_complete;//是否完成任务
    public String task_type;//任务类型
    public String task_id;//任务id
    public String sign_in_state;//签到状态
    //登录
    public String task_login_or_register_state = "0";
    //认证
    public String task_creator_attestation_state = "0";
    //qq
    public String task_qq_binding_state = "0";
    //微信
    public String  task_wx_binding_state= "0";
    //微博
    public String task_wb_binding_state= "0";

    //看视频
    public String task_watch_video_state= "0";
    //评论视频
    public String task_video_comment_state= "0";
    //点赞
    public String task_like_state= "0";
    //观看直播
    public String task_watch_live_state= "0";
    //评论直播
    public String task_live_comment_state= "0";
    //分享
    public String task_share_state= "0";
    //反馈意见
    public String task_feedback_state= "0";

    /**
     * Unlike the "0" defaults above, these start as an empty string, so an unset state can be told
     * apart from one explicitly set to "0".
     */
    public String task_publish_a_video_state = "";
    public String task_first_live_state = "";

    /**
     * Milestone states, one field per threshold, set independently; for example, video plays have
     * separate fields for 10000, 100000 and 1000000.
     */
    public String task_video_play_total_10000_state = "";
    public String task_video_play_total_100000_state = "";
    public String task_video_play_total_1000000_state = "";
    public String task_live_viewer_total_10000_state = "";
    public String task_live_viewer_total_50000_state = "";
    public String task_live_viewer_total_100000_state = "";
    public String task_fans_total_1000_state = "";
    public String task_fans_total_10000_state = "";
    public String task_fans_total_100000_state = "";
    public String task_comment_total_1000_state = "";
    public String task_comment_total_10000_state = "";
    public String task_comment_total_100000_state = "";
    public String task_like_total_5000_state = "";
    public String task_like_total_50000_state = "";
    public String task_like_total_500000_state = "";
    public String task_collection_total_1000_state = "";
    public String task_collection_total_10000_state = "";
    public String task_collection_total_100000_state = "";
    public String task_content_total_50_state = "";
    public String task_content_total_150_state = "";
    public String task_content_total_300_state = "";


    public String task_sync_content_state = "";
    public String task_manual_publish_state = "";
    public String task_live_state = "";
    public String task_comment_state = "";
    public String task_join_activity_state = "";
    public String task_cms_share_state = "";

    /**
     * No initializer, so these two stay null unless assigned directly.
     */
    public String task_first_comment_state;
    public String task_first_share_state;

    /**
     * Per-day tiers, three per metric: 10/100/500 for collections, comments, likes and fans, and
     * 50/500/5000 for plays.
     */
    public String task_today_collection_total_10_state = "";
    public String task_today_collection_total_100_state = "";
    public String task_today_collection_total_500_state = "";

    public String task_today_play_total_50_state = "";
    public String task_today_play_total_500_state = "";
    public String task_today_play_total_5000_state = "";

    public String task_today_comment_total_10_state = "";
    public String task_today_comment_total_100_state = "";
    public String task_today_comment_total_500_state = "";

    public String task_today_like_total_10_state = "";
    public String task_today_like_total_100_state = "";
    public String task_today_like_total_500_state = "";

    public String task_today_fans_total_10_state = "";
    public String task_today_fans_total_100_state = "";
    public String task_today_fans_total_500_state = "";

    /**
     * Separate from user_id and nickname; no constructor here sets these four, so only direct
     * field writes fill them.
     */
    public String creator_id;
    public String creator_nickname;
    public String creator_integral_level;
    public String creator_integral_level_name;


    public IntegralBuriedBean() {
    }

    /**
     * Sets only the reward popup title and the sign-in streak.
     */
    public IntegralBuriedBean(String area_name, int continuou_sign_in_day) {
        this.area_name = area_name;
        this.continuou_sign_in_day = continuou_sign_in_day;
    }

    /**
     * Two-string overload: any call with two strings lands here and fills user_id and nickname.
     */
    public IntegralBuriedBean(String user_id, String nickname) {
        this.user_id = user_id;
        this.nickname = nickname;
    }

    /**
     * Sets only tab_name.
     */
    public IntegralBuriedBean(String tab_name) {
        this.tab_name = tab_name;
    }

    /**
     * Positional constructor: sign_in_state comes before user_id, and the twelve task states
     * follow in their declaration order. Swapping two string arguments still compiles, so the
     * argument order must be checked by hand.
     */
    public IntegralBuriedBean(String sign_in_state, String user_id, String nickname, int available_integral_count,
                              int user_level, String task_login_or_register_state,
                              String task_creator_attestation_state, String task_qq_binding_state,
                              String task_wx_binding_state, String task_wb_binding_state, String task_watch_video_state,
                              String task_video_comment_state, String task_like_state, String task_watch_live_state,
                              String task_live_comment_state, String task_share_state, String task_feedback_state) {
        this.sign_in_state = sign_in_state;
        this.user_id = user_id;
        this.nickname = nickname;
        this.available_integral_count = available_integral_count;
        this.user_level = user_level;
        this.task_login_or_register_state = task_login_or_register_state;
        this.task_creator_attestation_state = task_creator_attestation_state;
        this.task_qq_binding_state = task_qq_binding_state;
        this.task_wx_binding_state = task_wx_binding_state;
        this.task_wb_binding_state = task_wb_binding_state;
        this.task_watch_video_state = task_watch_video_state;
        this.task_video_comment_state = task_video_comment_state;
        this.task_like_state = task_like_state;
        this.task_watch_live_state = task_watch_live_state;
        this.task_live_comment_state = task_live_comment_state;
        this.task_share_state = task_share_state;
        this.task_feedback_state = task_feedback_state;
    }
    /**
     * Four-string overload for a single task, told apart from the two-string one only by how many
     * arguments are passed.
     */
    public IntegralBuriedBean(String task_name,String is_complete,String task_type,String task_id) {
        this.task_name = task_name;
        this.is_complete = is_complete;
        this.task_type = task_type;
        this.task_id = task_id;
    }
}
