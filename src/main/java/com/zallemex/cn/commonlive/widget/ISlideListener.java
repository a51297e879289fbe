/*
 * Callback that receives a float progress whenever the slide position changes.
 */
package com.zallemex.cn.commonlive.widget;

/**
 * 直播间上下滑动进度监听（0~1 的偏移比例）
 */
public interface ISlideListener {
    void onPositionChanged(float progress);
}
