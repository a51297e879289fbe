/*
 * Holds the helpers the event classes share. qtParameter1 writes the four creator and page keys,
 * either from a bean or from explicit strings. qtVideoParameter writes the content and video keys.
 * getContentId and getContentName resolve an id or name by falling back through the content, video
 * and live fields.
 */
package com.ralrobex.umeng.analytics.base;

import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.Map;

/**
 * qt埋点基础类，抽取公有参数
 */
public class BaseQtTrack {
    /**
     * qt参数1 公有参数
     */
    protected static void qtParameter1(Map<String,Object> map, ConvertQtBean convertQtBean) {

        // The bean must be non-null; its fields are read without a check.
        map.put("creator_id", convertQtBean.creator_id);
        map.put("creator_nickname", convertQtBean.creator_nickname);
        map.put("page_name", convertQtBean.page_name);
        map.put("page_id", convertQtBean.page_id);
    }

    /**
     * qt参数1 公有参数
     */
    protected static void qtParameter1(Map<String,Object> map, String creator_id,String creator_nickname,String page_id,String page_name) {

        // Writes the same four keys as the bean overload, so callers without a bean produce the
        // same common payload.
        map.put("creator_id", creator_id);
        map.put("creator_nickname", creator_nickname);
        map.put("page_id", page_id);
        map.put("page_name", page_name);
    }

    /**
     * 视频的公有参数
     */
    protected static void qtVideoParameter(Map<String,Object> map, ConvertQtBean convertQtBean) {
        // Name and id use the same fallback helpers as the event classes, so a video with a blank
        // content_id still gets its video_id here.
        map.put("content_name", getContentName(convertQtBean));
        map.put("content_id", getContentId(convertQtBean));
        map.put("video_category", convertQtBean.video_category);
        map.put("video_type", convertQtBean.video_type);
    }

    /**
     * Returns "" for a null bean. Otherwise it returns content_id if not blank, else video_id if
     * not blank, else live_id as it is, which may itself be blank or null. Example: content_id ""
     * and video_id "v9" give "v9".
     */
    protected static String getContentId(ConvertQtBean convertQtBean){
        if(convertQtBean == null){
            return "";
        }else{
            if(!StringUtils.isBlank(convertQtBean.content_id)){
                return convertQtBean.content_id;//文章、视频或直播id 优先级依次
            }else if(!StringUtils.isBlank(convertQtBean.video_id)){
                return convertQtBean.video_id;
            }else{
                return convertQtBean.live_id;
            }
        }
    }
    /**
     * Same fallback order as getContentId, over content_name, video_name and live_name; a null
     * bean gives "".
     */
    protected static String getContentName(ConvertQtBean convertQtBean){
        if(convertQtBean == null){
            return "";
        }else{
            if(!StringUtils.isBlank(convertQtBean.content_name)){
                return convertQtBean.content_name;//文章、视频或直播名称 优先级依次
            }else if(!StringUtils.isBlank(convertQtBean.video_name)){
                return convertQtBean.video_name;
            }else{
                return convertQtBean.live_name;
            }
        }
    }
}
