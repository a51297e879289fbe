/*
 * Reports exposure and click events for content components. Both methods start with the shared
 * creator and page keys written by qtParameter1. They then copy the same long list of component,
 * live, video, activity, recommendation and location fields from the ConvertQtBean. Content id and
 * name are resolved by the fallback helpers in BaseQtTrack. The only payload difference is that
 * exposure can carry an extra preset_data_time value read from CacheData. Each finished map goes
 * to the QuickTrackingUtils singleton's doTrace under the event name content_show or
 * content_click.
 */
package com.ralrobex.umeng.analytics.base;

import android.text.TextUtils;

import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.HashMap;
import java.util.Map;

public class BaseContentQtTrack extends BaseQtTrack {
    /**
     * 组件曝光、新频道曝光
     **/
    public static void content_show(ConvertQtBean convertQtBean) {
        // A new map is built per call; the bean must be non-null, since qtParameter1 and the puts
        // below read its fields directly.
        Map<String, Object> map = new HashMap<>();
        // Runs first so the four common keys are present; none of the later keys repeat them, so
        // nothing here is overwritten.
        qtParameter1(map, convertQtBean);
        // TextUtils.isEmpty treats both null and "" as empty, so when the cache holds nothing the
        // key is left out entirely rather than sent with an empty value.
        String topChannelTimeBindPageInfor = CacheData.getTopChannelTimeBindPageInfor();
        if (!TextUtils.isEmpty(topChannelTimeBindPageInfor)) {
            map.put("preset_data_time", topChannelTimeBindPageInfor);
        }
        map.put("componentType", convertQtBean.componentType);
        map.put("comp_id", convertQtBean.comp_id);
        map.put("contentType", convertQtBean.contentType);
        // content_id and content_name are not the raw bean fields. If content_id is blank, the
        // video id is used, and after that the live id (see getContentId).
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
        map.put("rank_type", convertQtBean.rank_type);
        map.put("location_special_location", convertQtBean.location_special_location);
        map.put("linkUrl", convertQtBean.linkUrl);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        // Recommendation fields are copied as they are; null bean fields are stored as null map
        // values, which HashMap accepts.
        map.put("trace_id", convertQtBean.trace_id);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("feed_type", convertQtBean.feed_type);
        map.put("bhv_type", convertQtBean.bhv_type);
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
        // The key text startegy is sent exactly as written; renaming it changes the property name
        // this event carries.
        map.put("startegy", convertQtBean.startegy);
        map.put("returnCount", convertQtBean.returnCount);
        map.put("sessionid", convertQtBean.sessionid);
        map.put("refresh_count", convertQtBean.refresh_count);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        map.put("activity_id", convertQtBean.activity_id);
        map.put("activity_name", convertQtBean.activity_name);

        // The payload goes to doTrace with the application context, an empty second argument and
        // the event name content_show.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "content_show", map);
    }

    /**
     * 组件点击事件
     **/
    public static void content_click(ConvertQtBean convertQtBean) {
        // Same key set as content_show minus preset_data_time; a field added to one list has to be
        // added to the other to keep the two events aligned.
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
        map.put("rank_type", convertQtBean.rank_type);
        map.put("location_special_location", convertQtBean.location_special_location);
        map.put("linkUrl", convertQtBean.linkUrl);
        map.put("item_id", convertQtBean.item_id);
        map.put("item_type", convertQtBean.item_type);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("feed_type", convertQtBean.feed_type);
        map.put("bhv_type", convertQtBean.bhv_type);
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
        map.put("returnCount", convertQtBean.returnCount);
        map.put("sessionid", convertQtBean.sessionid);
        map.put("refresh_count", convertQtBean.refresh_count);
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        map.put("activity_id", convertQtBean.activity_id);
        map.put("activity_name", convertQtBean.activity_name);

        // Same call as in content_show, under the event name content_click.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "content_click", map);
    }
}
