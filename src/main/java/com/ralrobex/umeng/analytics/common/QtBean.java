package com.ralrobex.umeng.analytics.common;

/**
 * 大数据参数类
 */
public class QtBean {

    /**
     * Most string fields start as "" rather than null. Fields without an initializer, such as
     * creator_level, stay null until assigned.
     */
    public String event_id = "";// 事件id
    public String page_name = "";// 页面名称
    public String page_id = "";// 页面id
    public String comp_id = "";// 组件id（固定传:1）
    public String request_id = "";//标识对应的内容来自哪一个广告请求
    public String contentType = ""; // 内容（source为空 创建者不为空的时候contentType 为view）（不赋值为空）
    public String componentType="";//组件类型
    public String item_id = "";// 内容id（百灵 直播id contentid）
    public String item_type = "";// 内容类型
    public String trace_id = "";// 内容所在组件的流id 根据 feedtype 百灵 rct trace_id
    //flowid 哪个流 的键值
    public String trace_info = "";// 内容所在组件的流id 根据 feedtype 百灵 rct tracker
    public String scene_id = "";// 即 “activity_id”活动ID
    public String report_src = "";// 数据来源
    public String refresh_count = "";//刷新次数
    public String startegy = "";// feed流策略标签
    public String returnCount = "";// 返回次数
    public String sessionid = ""; //  sessionid

    public String tags = "";//标签 列表 json格式
    public String category_path = "";// 内容分类id 列表 json格式
    public String category_level = "";// 所在的分类级别

    public String activity_id = "";// 活动ID
    public String activity_name = "";// 活动名称
    public String activity_publish_time = "";// 活动发布时间
    public String activity_information = "";
    public String activity_begin_time = "";// 活动上线
    public String activity_end_time = "";// 活动下线
    public String activity_hot = "";// 活动热度
    public String content_id = "";// 文章id
    public String video_name = "";// 视频名称
    public String video_id = "";// 视频id
    public String creator_id = "";// 创建者id
    public String creator_nickname = "";// 创建人
    public String content_name = "";// 文章名称 文章标题
    public String feed_type = "";// 推荐模式
    public String live_id = "";// 直播id
    public String live_name = "";// 直播标题
    public String region_name = "";// 区域名字
    public String tab_name = "";// tab名字
    public String live_type = "";// 直播
    public String live_location = "";// 直播位置
    public String ad_id = "";// 广告id
    public String ad_name = "";// 广告名字
    public String ad_type = "";// 广告类型
    public String live_state = "";// 直播状态

    public String duration = "";//点击时长
    public String video_type = "";// 是音频还是视频
    public String video_category = "";// 内容分类
    public String time_consuming = "";// 内容播放时长
    public String bhv_type = "";// 行为类型
    public String bhv_time = "";// 行为时间
    public String bhv_value = "";// 行为值
    public String creator_level;// 创建者等级
    public String creator_field;// 创作者领域
    public String video_information = "";// 直播简
    public String video_tag_name = "";// 直播付款标签
    /**
     * Set when the bean is constructed, so it records creation time, not the moment the event is
     * sent.
     */
    public long time = System.currentTimeMillis();// 事件记录时间
    public String video_length = "";// 视听时长
    public String activity_video_type = "";// 活动视频类型
    public String activity_type = "";// 活动类型
    public String activity_state = "";// 活动状态
    public String creator_integral_count;// 创作者积分
    public String creator_integral_level_name;// 创作者积分等级名
    public String subscribe_count;// 订阅人数
    public String gift_name;// 礼物名称
    public String is_acquire;// 首次获取积分
    public String rank_type = "";// 榜单
    public String location_special_location = "";// 地图搜索关键字 标签
    /**
     * Int fields default to 0, so an unset value looks the same as a real 0.
     */
    public int bind_state;
    /**
     * Defaults to "0" rather than "", unlike the fields around it.
     */
    public String complet_rate = "0";// 视频完播率
    public String pybk_duration = "";// 视频暂停时长
    public String expire_time = "";// 剩余抢购时间
    public String status = "";// 商品状态
    public String pub_time = "";// 发布时间
    public String title = "";// 主题
    public String weight = "";// 热度

    public String author = "";// 作者名字
    public String country = "";// 国家
    public String city = "";// 城市
    public String fans_count = "";// 粉丝数
    public String follow_count = "";// 关注数
    public String position = "";// 职务
    public String get_like_count = "";// 获赞
    public String user_information = "";// 简介
    public String birthday = "";// 生日
    public String sex = ""; // 性别  1 表示男性  2表示女性 3 保密、未知
    public String occupation = ""; // 职业
    public String module_id = "";// 个人主页：MINE_MAIN_PAGE
    public String live_online_count = "";// 直播参与人数
    public String live_time = "";// 直播时长
    public String live_information = "";// 直播简介
    public String location = "";
    public String user_level = "";// 用户等级
    public String report_reason = "";// 举报理由
    public String like_count = "";// 点赞次数
    public String collection_count = "";// 收藏次数
    public String comment_count = "";// 评论次数
    public String share_count = "";// 分享次数
    /**
     * 创作者参数
     */
    public String is_video_number = "";//是否创作者
    public String is_attestation = "";//是否认证
    public String publish_video = "";//发布视频量
    public String publish_live = "";//发布直播量

    public String luck_draw_activity_name = "";// 活动名称
    public String luck_draw_activity_state = "";// 活动状态
    public String video_show_type = "";// 视频展示类型    0 正常播放      1 只播放视频      2 只播放视频和弹幕

    public String creator_integral_level;//创作者积分计划等级
    public String live_show_type;//直播展示类型
    public String enable_comment;//是否开启评论
    public String enable_like;//是否开启点赞
    public String item_score;//内容质量分
    public String credit_score;//是创作者信用分
    public String influence;//创作者影响力

    public String login_type;//login_type

    public String video_publish_address;//视频发布地点--视频作者未输入情况下默认选中推荐的视频作者地址，--直播默认为空

    // 分享
    public String share_type = ""; //分享方式
    public String keyword = ""; //搜索关键词
    public String search_type = ""; //搜索类型  1、历史搜索；2、热门搜索
    public String hot_search_name = ""; //热词搜索结果名称
    public String live_hot = "";// 直播热度
    public String live_length = "";// 直播时长

    public String is_sign;//是否签约  0:非签约 1：签约

    public String linkUrl;
    public String publish_time;
    public String scene;

    //[直播创建和发布视频成功]参数
    public int publish_video_result;//是否成功
    public int code;//失败状态码
    public String message;//失败信息

    public int is_cancel;    //是否取消

    /**
     * Writes the same name to both creator_nickname and author, so the two always match after this
     * call.
     */
    public void setCreateName(String CreatorNickname){
        this.creator_nickname = CreatorNickname;
        this.author=CreatorNickname;
    }

    public String ossRequestId; // 请求id

    /**
     * Returns the public firstvideo field, which can also be written directly.
     */
    public boolean isFirstVideo() {
        return firstvideo;
    }
    public boolean firstvideo;
    public boolean isDuanwai;

    /**
     * Returns the public field of the same name. The field and the getter share one value.
     */
    public boolean isDuanwai() {
        return isDuanwai;
    }
}
