/*
 * Lists the event types a container reacts to; here only scrolling.
 */
package com.zallemex.cn.commonlive.iml;

public enum ContainsEventTypes {
    onScrolled, //屏幕拖动
}
