/*
 * Turns video, short-video and live-stream user actions into analytics events. Each static method
 * copies fields of a ConvertQtBean into a fresh map, which is often seeded by the inherited
 * qtParameter1. It then hands that map, a fixed event name and an empty page id to
 * QuickTrackingUtils.doTrace. doTrace adds device and user fields. When the map lacks a non-empty
 * trace_id, doTrace also drops trace_id, item_id, item_type, trace_info and scene_id, so the trace
 * branches here decide whether item data reaches the event. The methods share no state and only
 * read the bean.
 */
package com.ralrobex.umeng.analytics.base;

import android.text.TextUtils;

import com.ralrobex.network.utils.HostUtil;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

//视频和短视频的埋点
public class BaseVideoQtTrack extends BaseQtTrack {
    /**
     * 视频内容的加载曝光
     */
    public static void loadVideoSourceQt(ConvertQtBean bean) {
        // No trace_id is put here, so doTrace strips item_id and item_type from this load event,
        // leaving content_id and content_name to identify the video.
        Map<String, Object> params = new HashMap<>();
        params.put("page_name", bean.page_name);
        params.put("page_id", bean.page_id);
        params.put("creator_id", bean.creator_id);//	创作者ID
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));//		内容名称，等同item_name
        params.put("contentType", bean.contentType);
        params.put("componentType", bean.componentType);//	组件类型
        params.put("live_type", bean.live_type);//	直播类型
        params.put("duration", bean.duration);//	时长
        // 接口生成，用于帮助算法调试问题的
        params.put("request_id", bean.request_id);
        params.put("item_id", bean.item_id);
        params.put("item_type", bean.item_type);
        params.put("feed_type", bean.feed_type);//	信息流类型 0：普通 1：固定推荐
        // The empty page id means page_id comes only from bean.page_id; doTrace fills page_id from
        // its pgId argument only when the key is missing and pgId is non-empty.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "video_positive_load", params);
    }

    /**
     * 播放
     */
    public static void playingVideoSourceQt(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        // qtParameter1 runs first, so any key it sets that is also put below ends up with the
        // later value from this method.
        qtParameter1(params, bean);
        params.put("video_type", bean.video_type);//	视频类别
        params.put("video_category", bean.video_category);	//视频频道类别
        params.put("time_consuming", bean.time_consuming);//	耗时
        params.put("item_id", bean.item_id);
        params.put("item_type", bean.item_type);
        // An unlike action is reported as extend_play; every other bhv_type passes through
        // unchanged.
        if (("unlike".equals(bean.bhv_type))) {
            params.put("bhv_type", "extend_play");
        } else {
            params.put("bhv_type", bean.bhv_type);
        }
        // 只有停留时上报实际值，其他统一传1
        if (("stay".equals(bean.bhv_type))) {
            params.put("bhv_value", bean.bhv_value);
        } else {
            params.put("bhv_value", "1");
        }
        // 第一个视频只在duanwai时上报固定的trace参数
        if (!(bean.isFirstVideo())) {
            params.put("trace_id", bean.trace_id);
            params.put("trace_info", bean.trace_info);
            params.put("scene_id", bean.scene_id);
            if (!StringUtils.isBlank(bean.report_src)) {
                params.put("report_src", bean.report_src);
            }
        } else {
            if (bean.isDuanwai()) {
                params.put("trace_id", "duanwai");
                params.put("scene_id", 1);
                params.put("trace_info", 1);
                // item_id must be non-null on this path because endsWith is called on it. The
                // suffix check keeps an id like 88_shortvideo from becoming
                // 88_shortvideo_shortvideo. Because the result holds an underscore, doTrace
                // appends no item type of its own.
                if (!bean.item_id.endsWith("_shortvideo")) {
                    // These puts overwrite the item_id and item_type set earlier in this method.
                    params.put("item_id", bean.item_id + "_shortvideo");
                    params.put("item_type", "shortvideo");
                }
            }
        }
        params.put("tags", bean.tags);//	标签tag，多个以逗号分隔
        params.put("category_path", bean.category_path);//	渠道路径path
        params.put("category_level", bean.category_level);//新闻的分级
        params.put("expire_time", bean.expire_time);//	过期时间
        params.put("status", bean.status);		//新闻状态
        params.put("pub_time", bean.pub_time);//	发布时间
        params.put("title", bean.title);//	标题
        params.put("weight", bean.weight);//	排名
        params.put("author", bean.author);//	作者
        params.put("country", bean.country);//	国家
        // doTrace later puts city from stored preferences, replacing this value in the sent event.
        params.put("city", bean.city);
        params.put("contentType", bean.contentType);
        params.put("componentType", bean.componentType);
        params.put("feed_type", bean.feed_type);//	信息流类型 0：普通 1：固定推荐
        params.put("live_type", bean.live_type);//	直播类型
        params.put("duration", bean.duration);//	时长
        params.put("request_id", bean.request_id);//	接口生成，用于帮助算法调试问题的
        // doTrace falls back to content_id for item_id only when trace_id is non-empty and item_id
        // is empty.
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "video_positive_pybk", params);
    }

    /**
     * 结束播放
     */
    public static void endPlayVideoSourceQt(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("video_type", bean.video_type);//	视频类别
        params.put("complet_rate", bean.complet_rate);//	完播率
        params.put("video_category", bean.video_category);	//视频频道类别
        // A second duration put further down stores bean.duration under the same key, so the
        // event's duration is bean.duration and not pybk_duration.
        params.put("duration", bean.pybk_duration);//播放时长（秒）
        // A download action is reported as stay here, a separate mapping from the
        // unlike-to-extend_play rule of the playing event.
        if (("download".equals(bean.bhv_type))) {
            params.put("bhv_type", "stay");
        } else {
            params.put("bhv_type", bean.bhv_type);
        }
        // Unlike the playing event, a first video outside duanwai still gets a trace_id,
        // firstvideo, with scene_id and trace_info as the string "1". doTrace therefore keeps its
        // item fields and appends the item type to item_id.
        if (bean.isFirstVideo()) {
            if (bean.isDuanwai()) {
                params.put("trace_id", "duanwai");
                params.put("scene_id", 1);
                params.put("trace_info", 1);
                // item_id must be non-null here; the check stops a second _shortvideo suffix from
                // being added.
                if (!bean.item_id.endsWith("_shortvideo")) {
                    params.put("item_id", bean.item_id + "_shortvideo");
                    params.put("item_type", "shortvideo");
                }
            } else {
                params.put("trace_id", "firstvideo");
                params.put("scene_id", "1");
                params.put("trace_info", "1");
            }
        } else {
            params.put("trace_id", bean.trace_id);
            params.put("scene_id", bean.scene_id);
            params.put("trace_info", bean.trace_info);
            if (!StringUtils.isBlank(bean.report_src)) {
                params.put("report_src", bean.report_src);
            }
        }
        // bhv_value is sent as given, with no stay-only rule, and the same value is copied into
        // pybk_duration.
        params.put("bhv_value", bean.bhv_value);
        params.put("pybk_duration", bean.bhv_value);//		播放时长
        params.put("tags", bean.tags);//	标签tag，多个以逗号分隔
        params.put("category_path", bean.category_path);//	渠道路径path
        params.put("category_level", bean.category_level);//新闻的分级
        params.put("expire_time", bean.expire_time);//	过期时间
        params.put("status", bean.status);		//新闻状态
        params.put("pub_time", bean.pub_time);//	发布时间
        params.put("title", bean.title);//	标题
        params.put("weight", bean.weight);//	排名
        params.put("author", bean.author);//	作者
        params.put("country", bean.country);//	国家
        params.put("city", bean.city);
        params.put("page_name", bean.page_name); //页面名称
        params.put("page_id", bean.page_id);// 页面ID
        params.put("contentType", bean.contentType);
        params.put("componentType", bean.componentType);
        params.put("feed_type", bean.feed_type);//	信息流类型 0：普通 1：固定推荐
        params.put("live_type", bean.live_type);//	直播类型
        params.put("duration", bean.duration);//	时长
        params.put("request_id", bean.request_id);//	接口生成，用于帮助算法调试问题的
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        // The duanwai branch may already have set a suffixed item_id and shortvideo item_type;
        // this check keeps those from being replaced with the bean's raw values.
        if (!params.containsKey("item_id")) {
            params.put("item_id", bean.item_id);
            params.put("item_type", bean.item_type);
        }
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "video_end_click", params);
    }

    /**
     * 视频暂停
     */
    public static void videoPauseClick(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        // With no trace_id in this map, doTrace removes item_id and item_type, so only content_id,
        // content_name and the page fields identify the paused video.
        params.put("content_id", getContentId(bean));// 内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        params.put("page_name", bean.page_name);
        params.put("page_id", bean.page_id);
        params.put("item_id", bean.item_id);
        params.put("item_type", bean.item_type);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "video_pause_click", params);
    }

    /**
     * 继续播放
     */
    public static void continuePybkClick(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        // As with the pause event, no trace_id is set, so doTrace drops item_id and item_type
        // before sending.
        params.put("content_id", getContentId(bean));// 内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        params.put("page_name", bean.page_name);
        params.put("page_id", bean.page_id);
        params.put("item_id", bean.item_id);
        params.put("item_type", bean.item_type);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "continue_pybk_click", params);
    }

    /**
     * 直播详情页曝光
     */
    public static void live_detail_page_expose(ConvertQtBean baseStatisticsBean) {
        // Keys with no live-stream source, such as live_hot, tags and country, are filled with
        // fixed empty strings or "1" rather than left out.
        Map<String, Object> params = new HashMap<>();
        qtParameter1(params, baseStatisticsBean);
        params.put("live_type", baseStatisticsBean.live_type);
        params.put("live_online_count", baseStatisticsBean.live_online_count);//	在线人数
        params.put("live_show_type", baseStatisticsBean.live_show_type);//	轮播展示的类型
        params.put("live_hot", "");//	直播热度
        params.put("item_id", baseStatisticsBean.item_id);
        params.put("scene_id", baseStatisticsBean.scene_id);
        params.put("trace_id", baseStatisticsBean.trace_id);
        params.put("trace_info", baseStatisticsBean.trace_info);
        params.put("tags", "");//	标签tag，多个以逗号分隔
        params.put("category_path", "");//	渠道路径path
        params.put("category_level", "");//新闻的分级
        params.put("expire_time", "");//	过期时间，若没有则传空字符串
        params.put("status", "1");		//新闻状态
        params.put("duration", "");
        params.put("pub_time", "");//	发布时间
        params.put("title", baseStatisticsBean.title);//	标题
        params.put("weight", "1");//	排名
        // author is taken from the creator's nickname, not from bean.author.
        params.put("author", baseStatisticsBean.creator_nickname);//	作者
        params.put("country", "");//	国家
        params.put("city", "");
        params.put("content_id", getContentId(baseStatisticsBean));//	内容ID，等同item_id
        params.put("content_name", getContentName(baseStatisticsBean));
        // item_type is fixed to audio for live events. When trace_id is non-empty and contentType
        // is in the map, doTrace replaces it with the type derived from contentType.
        params.put("item_type", "audio");
        //接口属性值，统一设置为1
        params.put("bhv_value", "1");
        params.put("bhv_type", "expose");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_detail_page", params);
    }

    /**
     * 直播播放埋点
     */
    public static void live_positive_pybk(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        // A live play is always reported as a click with bhv_value "1", whatever the bean's own
        // bhv_type and bhv_value hold.
        qtParameter1(params, bean);
        params.put("live_type", bean.live_type);//	直播类型
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        params.put("time_consuming", bean.time_consuming);//	耗时
        params.put("request_id", bean.request_id);//	接口生成，用于帮助算法调试问题的
        params.put("item_id", bean.item_id);
        params.put("item_type", "audio");
        params.put("bhv_type", "click");
        params.put("trace_id", bean.trace_id);
        params.put("trace_info", bean.trace_info);
        params.put("scene_id", bean.scene_id);
        params.put("bhv_value", "1");
        params.put("tag", "");//	标签tag，多个以逗号分隔
        params.put("category_path", bean.category_path);//	渠道路径path
        params.put("category_level", bean.category_level);//新闻的分级
        params.put("expire_time", bean.expire_time);//	过期时间
        params.put("status", "1");		//新闻状态
        params.put("duration", bean.duration);
        params.put("pub_time", bean.pub_time);//	发布时间
        params.put("title", bean.title);//	标题
        params.put("weight", "1");//	排名
        params.put("author", bean.creator_nickname);//	作者
        params.put("country", "");//	国家
        params.put("city", "");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_positive_pybk", params);

    }

    /**
     * 直播礼物按钮点击
     */
    public static void live_gift_button_click(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        // No trace_id is put here, so the audio item_type survives doTrace only if qtParameter1
        // already supplied a non-empty trace_id.
        qtParameter1(params, bean);
        params.put("live_type", bean.live_type);//	直播类型
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        params.put("item_type", "audio");
        params.put("bhv_value", "1");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_gift_button_click", params);
    }


    /**
     * 退出直播间
     */
    public static void quit_live_click(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        qtParameter1(params, bean);
        params.put("live_type", bean.live_type);
        params.put("live_online_count", bean.live_online_count);//	在线人数
        params.put("live_show_type", bean.live_show_type);//	轮播展示的类型
        params.put("live_hot", "");//	直播热度
        params.put("item_id", bean.item_id);
        params.put("scene_id", bean.scene_id);
        params.put("trace_id", bean.trace_id);
        params.put("trace_info", bean.trace_info);
        params.put("tags", "");//	标签tag，多个以逗号分隔
        params.put("category_path", "");//	渠道路径path
        params.put("category_level", "");//新闻的分级
        params.put("expire_time", "");//	过期时间，若没有则传空字符串
        params.put("status", "1");		//新闻状态
        params.put("duration", "");
        params.put("pub_time", "");//	发布时间
        params.put("title", bean.title);//	标题
        params.put("weight", "1");//	排名
        params.put("author", bean.creator_nickname);//	作者
        params.put("country", "");//	国家
        params.put("city", "");
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        params.put("item_type", "audio");
        params.put("bhv_value", bean.bhv_value);//				   用户在直播间内停留的时间：秒
        // An empty or null bhv_value reports 0. Otherwise it must parse as a long, for example
        // "35" becomes 35, and a non-numeric value throws NumberFormatException before anything is
        // sent.
        if (!TextUtils.isEmpty(bean.bhv_value)) {
            params.put("pybk_duration", Long.parseLong(bean.bhv_value));//		停留秒数
        } else {
            params.put("pybk_duration", 0);
        }
        params.put("bhv_type", "stay");
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_live_click", params);
    }

    /*
     用户点击接受连麦时
     */
    public static void accept_lianmai_click(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        // Only the qtParameter1 fields, content_id and content_name are put, plus the common
        // fields doTrace adds.
        qtParameter1(params, bean);
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "accept_lianmai_click", params);
    }

    /**
     * 直播预约页曝光
     *
     * @param baseStatisticsBean
     */
    public static void live_subscribe_page_expore(ConvertQtBean baseStatisticsBean) {
        Map<String, Object> params = new HashMap<>();
        qtParameter1(params, baseStatisticsBean);
        params.put("content_id", getContentId(baseStatisticsBean));//	内容ID，等同item_id
        params.put("content_name", getContentName(baseStatisticsBean));
        // This item_id reaches the event only when the map holds a non-empty trace_id, which this
        // method does not set itself.
        params.put("item_id", baseStatisticsBean.item_id);//	直播间ID或item_id
        params.put("subscribe_count", baseStatisticsBean.subscribe_count);//	预约人数
        params.put("live_type", baseStatisticsBean.live_type);//	直播类型
        params.put("live_time", baseStatisticsBean.live_time);//	直播时间
        params.put("live_information", baseStatisticsBean.live_information);//	直播简介
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_subscribe_page", params);
    }


    /**
     * 视频详情页
     */
    public static void video_detail_page(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        qtParameter1(params, bean);
        params.put("contentType", bean.contentType);
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        params.put("live_type", bean.live_type);

        params.put("video_category", bean.video_category);	//视频频道类别
        params.put("video_show_type", bean.video_show_type);//	视频展示类型

        params.put("video_type", bean.video_type);//	视频类别
        params.put("duration", bean.duration);	//时长
        params.put("pub_time", bean.pub_time);	//发布时间
        params.put("item_score", bean.item_score);//	分数
        params.put("enable_like", bean.enable_like);//	是否开启点赞
        params.put("enable_comment", bean.enable_comment);//	是否开启评论
        params.put("video_publish_address", bean.video_publish_address);//视频发布地址
        params.put("item_id", bean.item_id);
        // item_type is fixed to shortvideo, so the duanwai branch below only needs to suffix
        // item_id.
        params.put("item_type", "shortvideo");
        params.put("bhv_type", bean.bhv_type);
        // A first video outside duanwai gets no trace_id, and doTrace then drops item_id and
        // item_type.
        if (!(bean.isFirstVideo())) {
            params.put("trace_id", bean.trace_id);
            params.put("scene_id", bean.scene_id);
            params.put("trace_info", bean.trace_info);
            if (!StringUtils.isBlank(bean.report_src)) {
                params.put("report_src", bean.report_src);
            }
        } else {
            if (bean.isDuanwai()) {
                params.put("trace_id", "duanwai");
                params.put("scene_id", 1);
                params.put("trace_info", 1);
                // item_id must be non-null here; the check avoids a doubled _shortvideo suffix.
                if (!bean.item_id.endsWith("_shortvideo")) {
                    params.put("item_id", bean.item_id + "_shortvideo");
                }
            }
        }
        params.put("bhv_value", bean.bhv_value);
        params.put("module_id", bean.module_id);//	用户所在的资源位
        params.put("position", bean.position);//	用户所在的位置
        params.put("tags", bean.tags);//	标签tag，多个以逗号分隔
        params.put("category_path", bean.category_path);//	渠道路径path
        params.put("category_level", bean.category_level);//新闻的分级
        params.put("expire_time", bean.expire_time);//	过期时间
        params.put("status", bean.status);		//新闻状态
        params.put("pub_time", bean.pub_time);//	发布时间
        params.put("title", bean.title);//	标题
        params.put("weight", bean.weight);//	排名
        params.put("author", bean.author);//	作者
        params.put("startegy", bean.startegy);//	策略数据
        params.put("refresh_count", bean.refresh_count);//	刷新次数
        params.put("returnCount", bean.returnCount);//	本次返回数据个数
        params.put("sessionid", bean.sessionid);//	会话id
        params.put("country", bean.country);//	国家
        params.put("city", bean.city);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "video_detail_page", params);
    }

    /**
     * 全屏按钮点击埋点
     */
    public static void full_screen_click(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        qtParameter1(params, bean);
        params.put("item_id", bean.item_id);
        params.put("item_type", bean.item_type);
        params.put("content_id", getContentId(bean));//	内容ID，等同item_id
        params.put("content_name", getContentName(bean));
        params.put("video_category", bean.video_category);	//视频频道类别
        params.put("video_type", bean.video_type);//视频类别
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "full_screen_click", params);
    }


    /*
    发布视频失败信息
    code String	 错误码
    message String	 错误信息
    scene String	 发布场景
    ossRequestId String	 requestid
    */
    public static void publish_video_failed_info(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        qtParameter1(params, bean);
        params.put("code", bean.code);//错误码
        params.put("message", bean.message);//错误信息
        params.put("scene", bean.scene);//发布场景
        // time is read from HostUtil.serverTime when this method runs, not taken from the bean.
        params.put("time", HostUtil.serverTime);//服务器时间
        params.put("ossRequestId", bean.ossRequestId);//ossRequestId
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "publish_video_failed_info", params);
    }

    /*
    编辑视频失败信息
    message String	 错误信息
    scene String	 编辑场景
    */
    public static void edit_video_failed_info(ConvertQtBean bean) {
        Map<String, Object> params = new HashMap<>();
        qtParameter1(params, bean);
        params.put("message", bean.message);//错误信息
        params.put("scene", bean.scene);//编辑场景
        params.put("time", HostUtil.serverTime);//服务器时间
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "edit_video_failed_info", params);
    }

    /*
    编辑直播信息
    */
    public static void edit_live_information_click(ConvertQtBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        // Only qtParameter1's fields and doTrace's common fields are sent for this click; the
        // immediate-start event below builds its map the same way.
        qtParameter1(params, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "edit_live_information_click", params);
    }

    /*
    立即开播
    */
    public static void apply_live_immediately_click(ConvertQtBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        qtParameter1(params, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "apply_live_immediately_click", params);
    }
}
