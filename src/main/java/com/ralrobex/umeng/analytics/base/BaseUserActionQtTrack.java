/*
 * Builds analytics events from user actions and sends them through QuickTrackingUtils, one static
 * method per event. Each method copies chosen fields of a ConvertQtBean into a new HashMap and
 * passes it to QuickTrackingUtils.getInstance().doTrace, together with AppContext.getContext(), a
 * second string argument and an event name. Most methods first let the inherited qtParameter1 fill
 * the map and then add their own keys, so a key written by both keeps the later value. A few
 * methods put keys before calling qtParameter1, and some never call it and set page_name and
 * page_id themselves. The class keeps no state, and each call builds and sends its own map.
 */
package com.ralrobex.umeng.analytics.base;

import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Extending BaseQtTrack lets every method call the helpers qtParameter1, qtVideoParameter,
 * getContentId and getContentName without a prefix. No method reads or writes instance fields, so
 * callers use the class only through its static methods.
 */
public class BaseUserActionQtTrack extends BaseQtTrack {


    /**
     * Adds the component, content, video and item keys on top of the qtParameter1 keys. content_id
     * and content_name are taken from getContentId and getContentName rather than from the bean's
     * own fields, so their values depend on those helpers. Because these puts come after
     * qtParameter1, they replace any same-named key the helper wrote.
     */
    public static void comment_click(ConvertQtBean convertQtBean) {
        // A fresh map on every call keeps one event's keys out of the next. A null bean fails with
        // a NullPointerException at the first field read or helper call that uses it.
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        // The second argument is the empty string here and in every method except
        // get_verification_code_click and login_button_click, which pass login_page.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "comment_click", map);
    }

    /**
     * The event name is whatever the bean's event_id holds, so one method can report any event
     * that needs only the qtParameter1 keys. event_id is passed on unchecked, so a null or empty
     * value reaches doTrace as it is. pageExpore has the same body.
     */
    public static void commonAction(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", convertQtBean.event_id, map);
    }


    /**
     * Reports an unfollow with the shared keys plus content_id only. It sends none of the fans,
     * item or recommendation keys that followClick adds.
     */
    public static void cancelFollowClick(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("content_id", getContentId(convertQtBean));
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "cancel_follow_click", map);
    }

    public static void followClick(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        // fans_count is put before qtParameter1 runs. If that helper writes a fans_count key, its
        // value replaces this one, which is the reverse of methods that add their own keys after
        // the helper.
        map.put("fans_count", convertQtBean.fans_count);
        qtParameter1(map, convertQtBean);
        // The item, behaviour, trace, scene and catalogue keys are copied field by field with no
        // check. A null reference field becomes a null map value, which HashMap accepts.
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        map.put("bhv_type", convertQtBean.bhv_type);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("module_id", convertQtBean.module_id);
        map.put("position", convertQtBean.position);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("duration", convertQtBean.duration);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("weight", convertQtBean.weight);
        map.put("author", convertQtBean.author);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        // The event name is fixed as follow_click, independent of the method name followClick.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "follow_click", map);
    }

    /**
     * Records a content report: report_reason plus the content, video, live and recommendation
     * keys. Unlike like_click, it includes item_type but not item_id, componentType, comp_id,
     * module_id, position or live_location.
     */
    public static void submit_report_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("report_reason", convertQtBean.report_reason);
        map.put("contentType", convertQtBean.contentType);
        map.put("feed_type", convertQtBean.feed_type);
        // As elsewhere, the id and name come through the inherited helpers, while every other key
        // reads the bean field directly.
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("video_category", convertQtBean.video_category);
        map.put("video_type", convertQtBean.video_type);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        map.put("live_type", convertQtBean.live_type);
        map.put("live_state", convertQtBean.live_state);
        map.put("item_type", convertQtBean.item_type);
        map.put("bhv_type", convertQtBean.bhv_type);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("duration", convertQtBean.duration);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("author", convertQtBean.author);
        map.put("weight", convertQtBean.weight);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);

        // Only this one event is sent, so a report that should also count as another action needs
        // a separate call.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "submit_report_click", map);

    }

    /**
     * This has the widest key set of the like events. Beyond the content, live and video keys, it
     * adds like_count, feed_type, the recommendation keys and the four keys from startegy to
     * sessionid, all after qtParameter1.
     */
    public static void like_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("live_type", convertQtBean.live_type);
        map.put("live_location", convertQtBean.live_location);
        map.put("live_state", convertQtBean.live_state);
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        map.put("like_count", convertQtBean.like_count);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        map.put("bhv_type", convertQtBean.bhv_type);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("feed_type", convertQtBean.feed_type);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("module_id", convertQtBean.module_id);
        map.put("position", convertQtBean.position);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("weight", convertQtBean.weight);
        map.put("author", convertQtBean.author);
        // The keys startegy, refresh_count, returnCount and sessionid appear only in like_click,
        // collection_click, publish_comment_click and share_click. Any change to them has to be
        // repeated in all four methods for the events to stay alike.
        map.put("startegy", convertQtBean.startegy);
        map.put("refresh_count", convertQtBean.refresh_count);
        map.put("returnCount", convertQtBean.returnCount);
        map.put("sessionid", convertQtBean.sessionid);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "like_click", map);
    }

    /**
     * Sends only the component, item, content and video keys, which are the identifying part of
     * like_click's map. There are no counts and no recommendation keys.
     */
    public static void cancel_like_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "cancel_like_click", map);
    }

    /**
     * Uses the like_click layout with collection_count in place of like_count. It adds
     * activity_type and activity_state and has no feed_type key.
     */
    public static void collection_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("live_type", convertQtBean.live_type);
        map.put("live_location", convertQtBean.live_location);
        map.put("live_state", convertQtBean.live_state);
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        map.put("activity_type", convertQtBean.activity_type);
        map.put("activity_state", convertQtBean.activity_state);
        map.put("collection_count", convertQtBean.collection_count);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        map.put("bhv_type", convertQtBean.bhv_type);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("module_id", convertQtBean.module_id);
        map.put("position", convertQtBean.position);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("weight", convertQtBean.weight);
        map.put("author", convertQtBean.author);
        map.put("startegy", convertQtBean.startegy);
        map.put("refresh_count", convertQtBean.refresh_count);
        map.put("returnCount", convertQtBean.returnCount);
        map.put("sessionid", convertQtBean.sessionid);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "collection_click", map);
    }

    /**
     * Mirrors cancel_like_click and adds activity_type and activity_state. The trailing item keys
     * come after the activity keys, but in a HashMap the put order only matters when keys repeat.
     */
    public static void cancel_collection_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        map.put("activity_type", convertQtBean.activity_type);
        map.put("activity_state", convertQtBean.activity_state);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "cancel_collection_click", map);

    }

    /**
     * Has exactly the key set of like_click, with comment_count in place of like_count. Keeping
     * the two in step means a key added to one should be added to the other.
     */
    public static void publish_comment_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("live_type", convertQtBean.live_type);
        map.put("live_location", convertQtBean.live_location);
        map.put("live_state", convertQtBean.live_state);
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        map.put("comment_count", convertQtBean.comment_count);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        map.put("bhv_type", convertQtBean.bhv_type);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("feed_type", convertQtBean.feed_type);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("module_id", convertQtBean.module_id);
        map.put("position", convertQtBean.position);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("weight", convertQtBean.weight);
        map.put("author", convertQtBean.author);
        map.put("startegy", convertQtBean.startegy);
        map.put("refresh_count", convertQtBean.refresh_count);
        map.put("returnCount", convertQtBean.returnCount);
        map.put("sessionid", convertQtBean.sessionid);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);

        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "publish_comment_click", map);

    }


    /**
     * Extends the collection_click layout with the two luck-draw keys, video_show_type, rank_type
     * and location_special_location, and uses share_count in place of collection_count.
     */
    public static void share_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("live_type", convertQtBean.live_type);
        map.put("live_location", convertQtBean.live_location);
        map.put("live_state", convertQtBean.live_state);
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        map.put("activity_type", convertQtBean.activity_type);
        map.put("activity_state", convertQtBean.activity_state);
        map.put("luck_draw_activity_name", convertQtBean.luck_draw_activity_name);
        map.put("luck_draw_activity_state",convertQtBean.luck_draw_activity_state);
        map.put("video_show_type",convertQtBean.video_show_type);
        map.put("rank_type", convertQtBean.rank_type);
        map.put("location_special_location", convertQtBean.location_special_location);
        map.put("share_count", convertQtBean.share_count);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        map.put("bhv_type", convertQtBean.bhv_type);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("module_id", convertQtBean.module_id);
        map.put("position", convertQtBean.position);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("weight", convertQtBean.weight);
        map.put("author", convertQtBean.author);
        map.put("startegy", convertQtBean.startegy);
        map.put("refresh_count", convertQtBean.refresh_count);
        map.put("returnCount", convertQtBean.returnCount);
        map.put("sessionid", convertQtBean.sessionid);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "share_click", map);

    }

    /**
     * Reports which share target was chosen: share_type plus share_click's content, live, video,
     * activity and luck-draw keys. It has none of the item, recommendation or session keys.
     */
    public static void share_type_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        // page_name and page_id are put directly here, although most methods that call
        // qtParameter1 do not set them.
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        map.put("share_type", convertQtBean.share_type);
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("live_type", convertQtBean.live_type);
        map.put("live_location", convertQtBean.live_location);
        map.put("live_state", convertQtBean.live_state);
        map.put("video_type", convertQtBean.video_type);
        map.put("video_category", convertQtBean.video_category);
        map.put("activity_video_type", convertQtBean.activity_video_type);
        map.put("activity_type", convertQtBean.activity_type);
        map.put("activity_state", convertQtBean.activity_state);
        map.put("luck_draw_activity_name", convertQtBean.luck_draw_activity_name);
        map.put("luck_draw_activity_state",convertQtBean.luck_draw_activity_state);
        map.put("video_show_type",convertQtBean.video_show_type);
        map.put("rank_type", convertQtBean.rank_type);
        map.put("location_special_location", convertQtBean.location_special_location);
        map.put("share_count", convertQtBean.share_count);
        // qtParameter1 runs last here, so for every key it writes its value replaces the one put
        // above. This is the opposite of share_click, where the bean fields win.
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "share_type_click", map);
    }

    /**
     * Search events skip qtParameter1 and send only the keys set here. page_name and page_id must
     * therefore already be on the bean, or they go out as whatever the fields hold.
     */
    public static void search_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("search_type", convertQtBean.search_type);
        map.put("keyword", convertQtBean.keyword);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "search_click", map);

    }


    /**
     * Same as search_click without search_type. The keyword is sent as it stands on the bean, with
     * no trimming or empty check.
     */
    public static void voice_search_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", convertQtBean.keyword);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "voice_search_click", map);
    }

    /**
     * hot_search_show and hot_search_click build the same seven keys and differ only in the event
     * name. Changing the key set in one without the other makes shows and clicks of the same entry
     * carry different fields.
     */
    public static void hot_search_show(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        // content_id goes through getContentId, as in the content events, while item_id and
        // item_type are read straight from the bean.
        map.put("content_id", getContentId(convertQtBean));
        map.put("item_type", convertQtBean.item_type);
        map.put("item_id", convertQtBean.item_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("hot_search_name", convertQtBean.hot_search_name);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "hot_search_show", map);
    }

    /**
     * This is the click counterpart of hot_search_show and has exactly the same map.
     */
    public static void hot_search_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", getContentId(convertQtBean));
        map.put("item_type", convertQtBean.item_type);
        map.put("item_id", convertQtBean.item_id);
        map.put("contentType", convertQtBean.contentType);
        map.put("hot_search_name", convertQtBean.hot_search_name);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "hot_search_click", map);
    }

    /**
     * Page keys and is_acquire (left out when not set), with "login_page" as the second argument.
     */
    public static void get_verification_code_click(ConvertQtBean convertQtBean) {
        // The map holds only is_acquire and the two page keys, and none of the qtParameter1 keys.
        Map<String, Object> map = new HashMap<>();
        map.put("is_acquire", convertQtBean.is_acquire);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "login_page", "get_verification_code_click", map);
    }

    /**
     * Sends is_sign, login_type and the page keys, with no qtParameter1 keys.
     */
    public static void login_button_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_sign", convertQtBean.is_sign);
        map.put("login_type", convertQtBean.login_type);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        // Only this method and get_verification_code_click pass login_page as the second argument;
        // all other methods pass the empty string.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "login_page", "login_button_click", map);
    }

    /**
     * Sends bind_state and the page keys. Unlike the two methods above, it passes the empty string
     * as the second argument.
     */
    public static void confirm_bind_button_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("bind_state", convertQtBean.bind_state);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "confirm_bind_button_click", map);
    }

    /**
     * The smallest of the page-key events: only page_name and page_id.
     */
    public static void cancel_login_button_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "cancel_login_button_click", map);
    }

    /**
     * Sends only what qtParameter1 writes, under a fixed event name.
     */
    public static void delete_draft_video_icon_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "delete_draft_video_icon_click", map);
    }

    /**
     * Adds is_cancel after qtParameter1, so it replaces any is_cancel that helper may have
     * written.
     */
    public static void confirm_cancel_account_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("is_cancel", convertQtBean.content_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "confirm_cancel_account_click", map);
    }


    /**
     * content_name is put before qtParameter1, so a content_name written by that helper would
     * replace the getContentName value.
     */
    public static void delete_draft_video_button_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", getContentName(convertQtBean));
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "delete_draft_video_button_click", map);
    }


    /**
     * Same map as delete_draft_video_button_click. Only the event name differs, and the same
     * overwrite order applies.
     */
    public static void draft_video_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_name", getContentName(convertQtBean));
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "draft_video_click", map);
    }


    /**
     * Sends only the qtParameter1 keys, so anything this event should carry has to be set where
     * that helper reads it.
     */
    public static void save_button_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "save_button_click", map);
    }

    /**
     * Same body as save_button_click apart from the event name.
     */
    public static void quit_edit_cover_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_edit_cover_click", map);
    }

    /**
     * The event goes out as creator_page, not under the method's name. The creator figures are put
     * after qtParameter1, so they replace any same-named keys it wrote.
     */
    public static void creator_page_expore(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("fans_count", convertQtBean.fans_count);
        map.put("creator_integral_count", convertQtBean.creator_integral_count);
        map.put("creator_integral_level", convertQtBean.creator_integral_level);
        map.put("creator_integral_level_name", convertQtBean.creator_integral_level_name);
        map.put("creator_level", convertQtBean.creator_level);
        map.put("creator_field", convertQtBean.creator_field);
        map.put("credit_score", convertQtBean.credit_score);
        map.put("influence", convertQtBean.influence);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "creator_page", map);
    }

    /**
     * Sends tab_name with the page keys and no qtParameter1 keys. my_tab_click builds the same map
     * under a different event name.
     */
    public static void creator_tab_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("tab_name", convertQtBean.tab_name);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "creator_tab_click", map);
    }


    /**
     * Sends only the qtParameter1 keys.
     */
    public static void integral_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "integral_click", map);
    }

    /**
     * fans_count is put after qtParameter1, which is the reverse of followClick, so here the
     * bean's value wins over any the helper set.
     */
    public static void fans_count_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("fans_count", convertQtBean.fans_count);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "fans_count_click", map);
    }

    /**
     * Same pattern as fans_count_click, using follow_count.
     */
    public static void follow_count_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("follow_count", convertQtBean.follow_count);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "follow_count_click", map);
    }

    /**
     * Sends only the qtParameter1 keys, like draft_video_click but without content_name.
     */
    public static void draft_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "draft_click", map);
    }

    /**
     * The key is get_like_count, the same name my_page_expore uses, so both events report this
     * count under one key.
     */
    public static void like_count_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("get_like_count", convertQtBean.get_like_count);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "like_count_click", map);
    }

    /**
     * Sends only the qtParameter1 keys under a fixed event name.
     */
    public static void creatorpage_publish_video_button_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "creatorpage_publish_video_button_click", map);
    }

    /**
     * qtVideoParameter runs after qtParameter1, so where both write the same key the video
     * helper's value is kept. This method and the next four use this pair in this order and
     * nothing else.
     */
    public static void my_video_more_button_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        qtVideoParameter(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "my_video_more_button_click", map);
    }

    /**
     * Same two helper calls as my_video_more_button_click; only the event name changes.
     */
    public static void delete_video_button_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        qtVideoParameter(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "delete_video_button_click", map);
    }

    /**
     * Same two helper calls; only the event name changes.
     */
    public static void edit_video_button_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        qtVideoParameter(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "edit_video_button_click", map);
    }

    /**
     * Same two helper calls. The confirm and cancel delete events carry the same map, so they can
     * be told apart only by name.
     */
    public static void confirm_delete_video_button_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        qtVideoParameter(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "confirm_delete_video_button_click", map);
    }

    /**
     * Same two helper calls as confirm_delete_video_button_click.
     */
    public static void cancel_delete_video_button_click(ConvertQtBean convertQtBean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        qtVideoParameter(map, convertQtBean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "cancel_delete_video_button_click", map);
    }


    /**
     * Reports a live replay with live_hot, live_length, live_time and the recommendation keys.
     * Unlike the click events above, it has no trace_id, trace_info, scene_id, bhv_type or item
     * keys.
     */
    public static void live_review_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("contentType", convertQtBean.contentType);
        map.put("content_id", getContentId(convertQtBean));
        map.put("content_name", getContentName(convertQtBean));
        map.put("live_type", convertQtBean.live_type);
        map.put("live_hot", convertQtBean.live_hot);
        map.put("live_length", convertQtBean.live_length);
        map.put("live_time", convertQtBean.live_time);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("module_id", convertQtBean.module_id);
        map.put("position", convertQtBean.position);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("weight", convertQtBean.weight);
        map.put("author", convertQtBean.author);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        // duration is put last, but as a distinct key its position does not affect the map.
        map.put("duration", convertQtBean.duration);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_review_click", map);
    }

    /**
     * Has the same map as creator_tab_click and no qtParameter1 keys.
     */
    public static void my_tab_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("tab_name", convertQtBean.tab_name);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "my_tab_click", map);
    }

    /**
     * notice_click, setting_click and edit_information_click each send only page_name and page_id.
     */
    public static void notice_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "notice_click", map);
    }


    /**
     * Identical map to notice_click; only the event name differs.
     */
    public static void setting_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "setting_click", map);
    }

    /**
     * Identical map to notice_click; only the event name differs.
     */
    public static void edit_information_click(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "edit_information_click", map);
    }


    /**
     * The event goes out as my_page. It carries the user's profile and count fields with the page
     * keys, without qtParameter1.
     */
    public static void my_page_expore(ConvertQtBean convertQtBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("fans_count", convertQtBean.fans_count);
        map.put("follow_count", convertQtBean.follow_count);
        map.put("get_like_count", convertQtBean.get_like_count);
        map.put("user_information", convertQtBean.user_information);
        map.put("birthday", convertQtBean.birthday);
        map.put("sex", convertQtBean.sex);
        map.put("occupation", convertQtBean.occupation);
        map.put("location", convertQtBean.location);
        map.put("user_level", convertQtBean.user_level);
        map.put("is_attestation", convertQtBean.is_attestation);
        map.put("is_video_number", convertQtBean.is_video_number);
        map.put("publish_video", convertQtBean.publish_video);
        map.put("publish_live", convertQtBean.publish_live);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "my_page", map);
    }

    /**
     * Sends only page_name under the event name held in the bean's event_id. There is no page_id
     * and no qtParameter1, unlike pageExpore.
     */
    public static void mainTabClick(ConvertQtBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", bean.page_name);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", bean.event_id, map);
    }

    //点击活动报名
    public static void activity_sign_up_button_click(ConvertQtBean bean) {
        // The activity keys and item_id come after qtParameter1 and replace any same-named keys it
        // wrote. content_id comes from getContentId.
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        map.put("activity_id", bean.activity_id);
        map.put("item_id", bean.item_id);
        map.put("activity_name", bean.activity_name);
        map.put("activity_publish_time", bean.activity_publish_time);
        map.put("activity_information", bean.activity_information);
        map.put("activity_begin_time", bean.activity_begin_time);
        map.put("activity_end_time", bean.activity_end_time);
        map.put("activity_type", bean.activity_type);
        map.put("activity_state", bean.activity_state);
        map.put("activity_hot", bean.activity_hot);
        map.put("content_id", getContentId(bean));
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "activity_sign_up_button_click", map);
    }

    //发布视频完成页
    public static void publish_video_complete_page(ConvertQtBean bean) {
        // publish_video_result is put after the shared keys, so the bean's value wins for that
        // key.
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        map.put("publish_video_result", bean.publish_video_result);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "publish_video_complete_page", map);
    }

    //点击退出完成按钮
    public static void quit_publish_video_complete_click(ConvertQtBean bean) {
        // This and the following methods up to next_step_button_click send only the qtParameter1
        // keys under a fixed event name.
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_publish_video_complete_click", map);
    }

    //点击返回首页
    public static void return_home_click(ConvertQtBean bean) {
        // Sends only the qtParameter1 keys.
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "return_home_click", map);
    }

    //点击再次发布
    public static void publish_video_again_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "publish_video_again_click", map);
    }

    //点击保存草稿按钮
    public static void save_draft_click(ConvertQtBean bean) {
        // Sends only the qtParameter1 keys.
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "save_draft_click", map);
    }

    //点击翻转摄像头
    public static void flip_camera_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "flip_camera_click", map);
    }

    //点击从相册中选取
    public static void album_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "album_click", map);
    }

    //点击退出上传页退出摄像头
    public static void quit_camera_button_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_camera_button_click", map);
    }

    /**
     * Sends only the qtParameter1 keys under a fixed event name.
     */
    public static void quit_select_video_button_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_select_video_button_click", map);
    }

    //点击拍摄结束按键
    public static void clip_video_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "clip_video_click", map);
    }

    //删除视频点击事件
    public static void clear_video_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "clear_video_click", map);
    }

    //下一步按钮事件
    public static void next_step_button_click(ConvertQtBean bean) {
        // Sends only the qtParameter1 keys under a fixed event name.
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "next_step_button_click", map);
    }

    //页面曝光
    public static void pageExpore(ConvertQtBean bean) {
        // The event name comes from the bean, as in commonAction, whose body is identical. A
        // caller must set event_id before calling.
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", bean.event_id, map);
    }

    //编辑封面点击
    public static void edit_cover_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "edit_cover_click", map);
    }

    /**
     * Sends only the qtParameter1 keys.
     */
    public static void quit_publish_video_button_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "quit_publish_video_button_click", map);
    }


    /**
     * Sends only the qtParameter1 keys; the address itself is sent as video_publish_address by
     * publish_video_click.
     */
    public static void video_publish_adress_setting_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "video_publish_adress_setting_click", map);
    }

    /**
     * Sends only the qtParameter1 keys.
     */
    public static void connect_activity_click(ConvertQtBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "connect_activity_click", map);
    }

    /**
     * Sends the video's metadata after the shared keys. content_name and content_id come through
     * the helpers, and every other key is read straight from the bean.
     */
    public static void publish_video_click(ConvertQtBean bean) {
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, bean);
        map.put("content_name", getContentName(bean));
        map.put("content_id", getContentId(bean));
        map.put("video_information", bean.video_information);
        map.put("video_category", bean.video_category);
        map.put("video_tag_name", bean.video_tag_name);
        map.put("video_length", bean.video_length);
        map.put("activity_name", bean.activity_name);
        map.put("video_publish_address", bean.video_publish_address);
        map.put("publish_time", bean.publish_time);
        map.put("item_id", bean.item_id);
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "publish_video_click", map);
    }


}
