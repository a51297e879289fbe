/*
 * Keeps mutable static settings shared across the app and checks pages against a gray-switch
 * channel list. isGrayContainPageId only reads navChannelList, so callers must fill the list
 * beforehand, and the method returns one of the three PAGE_GRAY codes.
 */
package com.ralrobex.common.constant;

import java.util.ArrayList;
import java.util.List;

public class GloadLogicParams {

    public final static int PAGE_GRAY_NONE = 0;
    public final static int PAGE_GRAY_NEED = 1;
    public final static int PAGE_GRAY_NO = 2;

    public static List<String> navChannelList = new ArrayList<>();//支持灰度开关配置的的频道

    public static int ColumnContentTypeValue = -1;

    public static int MPAAS_INIT = 0;//0 是未初始化 1 是初始化完成

    public static long BANNER_LOOP_OFFSET_TIME = 2500;  //轮播间隔时长

    public static String activityId = "";


    public static String updateLimitDay = "7";

    public static boolean openSwitch=false;

    /**
     * An empty list gives PAGE_GRAY_NONE, an exact equals match gives PAGE_GRAY_NEED, and anything
     * else gives PAGE_GRAY_NO. A null pageId never matches.
     */
    public static int isGrayContainPageId(String pageId) {
        if (navChannelList.size() == 0) {
            return PAGE_GRAY_NONE;
        } else {
            boolean isContain = false;
            for (int i = 0; i < navChannelList.size(); i++) {
                if (navChannelList.get(i).equals(pageId)) {
                    isContain = true;
                    break;
                }
            }
            return isContain ? PAGE_GRAY_NEED : PAGE_GRAY_NO;
        }

    }
}
