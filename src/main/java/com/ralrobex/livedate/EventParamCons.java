package com.ralrobex.livedate;

/**
 * 跨页面事件参数
 */
public class EventParamCons {

    /** 当前展示的频道页 ColumnFragment 的 hashCode，点赞结果按它同步回对应页面 */
    public static int fragmentHashCode;
}
