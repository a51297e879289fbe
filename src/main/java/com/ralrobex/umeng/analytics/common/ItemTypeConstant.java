/*
 * Holds the string codes for content item types as plain public constants that are compared by
 * value; ITEM_TYPE_RANK holds "video", the same string as ITEM_TYPE_VIDEO.
 */
package com.ralrobex.umeng.analytics.common;

public class ItemTypeConstant {

    public static final String ITEM_TYPE_ARTICLE ="article"; //新闻
    public static final String ITEM_TYPE_RECIPE ="recipe"; // 方圆
    public static final String ITEM_TYPE_ITEM ="item"; // 窗口 详情
    public static final String ITEM_TYPE_VIDEO ="video";// 视频 直播
    public static final String ITEM_TYPE_SHORTVIDEO ="shortvideo";
    public static final String ITEM_TYPE_IMAGE ="image";
    public static final String ITEM_TYPE_LINKURL ="linkUrl";
    public static final String ITEM_TYPE_RANK ="video";  //视频榜单
    public static final String ITEM_TYPE_AUDIO="audio";   //音频 视音频
}
