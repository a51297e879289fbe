/*
 * Sends ad analytics events. Each of the three methods copies the same ad and page fields from a
 * ConvertQtBean into a new map, adds the caller's ad_format, and passes the map to the
 * QuickTrackingUtils singleton's doTrace under its own event name. The content id comes from
 * BaseQtTrack.getContentId, so it falls back from the content id to the video id and then to the
 * live id.
 */
package com.ralrobex.umeng.analytics.base;

import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.HashMap;
import java.util.Map;

public class BaseAdQtTrack {
    /**
     * 广告曝光事件 埋点
     **/
    public static void ad_show(ConvertQtBean convertQtBean, String ad_format) {
        // convertQtBean must be non-null here: getContentId tolerates null, but the field reads
        // after it do not.
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", BaseQtTrack.getContentId(convertQtBean));
        map.put("ad_id", convertQtBean.ad_id);
        map.put("ad_name", convertQtBean.ad_name);
        map.put("ad_type", convertQtBean.ad_type);
        map.put("page_id", convertQtBean.page_id);
        map.put("page_name", convertQtBean.page_name);
        map.put("region_name", convertQtBean.region_name);
        map.put("ad_format", ad_format);
        // doTrace gets the application context from AppContext, an empty second argument and the
        // event name; a new map is built on every call, so events share no state.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "ad_show", map);
    }

    /**
     * 广告点击事件 埋点
     **/
    public static void ad_click(ConvertQtBean convertQtBean, String ad_format) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", BaseQtTrack.getContentId(convertQtBean));
        map.put("ad_id", convertQtBean.ad_id);
        map.put("ad_name", convertQtBean.ad_name);
        map.put("ad_type", convertQtBean.ad_type);
        map.put("page_id", convertQtBean.page_id);
        map.put("page_name", convertQtBean.page_name);
        map.put("region_name", convertQtBean.region_name);
        map.put("ad_format", ad_format);
        // Same keys and values as ad_show; only the event name passed to doTrace differs.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "ad_click", map);
    }

    /**
     * 跳过广告点击事件 埋点
     **/
    public static void skip_ad_click(ConvertQtBean convertQtBean, String ad_format) {
        Map<String, Object> map = new HashMap<>();
        map.put("content_id", BaseQtTrack.getContentId(convertQtBean));
        map.put("ad_id", convertQtBean.ad_id);
        map.put("ad_name", convertQtBean.ad_name);
        map.put("ad_type", convertQtBean.ad_type);
        map.put("page_id", convertQtBean.page_id);
        map.put("page_name", convertQtBean.page_name);
        map.put("region_name", convertQtBean.region_name);
        map.put("ad_format", ad_format);
        // Same payload again, under the event name skip_ad_click.
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "skip_ad_click", map);
    }
}
