/*
 * Enumerates container kinds; the only one is the live-end screen.
 */
package com.zallemex.cn.commonlive.iml;

public enum ContainsTypes {
    ContainsLiveEnd, //结束直播界面
}
