/*
 * Player states playing, paused and stopped, each carrying a fixed integer code 0, 1 or 2.
 */
package com.zallemex.cn.commonlive.play;

/**
 * 描述： 阿里云 拉流视频播放器状态
 *
 */
public enum AliLivePlayerStatus {
    PLAYING(0),
    PAUSE(1),
    STOP(2);
    private int value;
    public int getValue() {
        return value;
    }
    AliLivePlayerStatus(int value) {
        this.value = value;
    }
}
