/*
 * Receives LongCircleView's current animated value on every animation frame.
 */
package com.zallemex.cn.commonlive.widget;

/**
 * 连击圆环进度监听，progress 为已扫过的角度（0~360）
 */
public interface LongCircleListener {
    void addUpdateListener(float progress);
}
