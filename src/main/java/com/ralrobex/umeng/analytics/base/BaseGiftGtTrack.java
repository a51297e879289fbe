/*
 * Reports a live gift click. After a null guard, it builds one map from the shared creator and
 * page keys plus the gift, recommendation and content fields of a ConvertQtBean. It then sends the
 * map through QuickTrackingUtils as live_gift_click.
 */
package com.ralrobex.umeng.analytics.base;

import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.HashMap;
import java.util.Map;

public class BaseGiftGtTrack extends BaseQtTrack {
    /**
     * 直播礼物点击事件
     **/
    public static void live_gift_click(ConvertQtBean convertQtBean) {

        // A null bean returns before any map is built, so no event is sent at all.
        if(convertQtBean==null){//空指针异常拦截。
            return;
        }
        Map<String, Object> map = new HashMap<>();
        qtParameter1(map, convertQtBean);
        map.put("live_type", convertQtBean.live_type);
        map.put("gift_name", convertQtBean.gift_name);
        map.put("item_id", convertQtBean.item_id);
        // item_type and bhv_type are fixed strings rather than bean fields, so every gift click is
        // reported as audio with behaviour tip, whatever the bean holds.
        map.put("item_type", "audio");
        map.put("bhv_type", "tip");
        map.put("scene_id", convertQtBean.scene_id);
        map.put("trace_id", convertQtBean.trace_id);
        map.put("trace_info", convertQtBean.trace_info);
        map.put("bhv_value", convertQtBean.bhv_value);
        map.put("tags", convertQtBean.tags);
        map.put("category_path", convertQtBean.category_path);
        map.put("category_level", convertQtBean.category_level);
        map.put("expire_time", convertQtBean.expire_time);
        map.put("status", convertQtBean.status);
        map.put("duration", convertQtBean.duration);
        map.put("pub_time", convertQtBean.pub_time);
        map.put("title", convertQtBean.title);
        map.put("weight", convertQtBean.weight);
        // author is filled from creator_nickname, so the author and creator_nickname keys carry
        // the same value; the bean's own author field is not read.
        map.put("author", convertQtBean.creator_nickname);//author和creator_nickname是同一个意思
        map.put("country", convertQtBean.country);
        map.put("city", convertQtBean.city);
        // Resolved through the content, video and live fallback; written last, and these keys do
        // not collide with earlier ones.
        map.put("content_id",getContentId(convertQtBean));
        map.put("content_name",getContentName(convertQtBean));
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "", "live_gift_click", map);
    }

}
