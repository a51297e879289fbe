package com.ralrobex.routermanager.router.data;

import java.io.Serializable;

/**
 * 路由跳转参数：目标页面 pageID、页面参数 params（JSON 字符串）、请求码和附加类型。
 * 整个对象以 "action_key" 放进 Intent，由目标页面读取。
 */
public class ActionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 目标页面参数 */
    public ParamBean paramBean = new ParamBean();

    /** 非 0 时以 startActivityForResult 打开 */
    public int requestCode;

    /** 附加类型（例如是否展示评论、推送消息类型） */
    public String type;

    public static class ParamBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 路由路径，例如 /display/main/CommonFloorActivity */
        public String pageID;

        /** 页面参数，JSON 字符串 */
        public String params;
    }
}
