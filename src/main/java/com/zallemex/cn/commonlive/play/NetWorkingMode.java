package com.zallemex.cn.commonlive.play;

/**
 * 描述： 播放器内上下文 实时网络状态
 *
 */
public enum NetWorkingMode {
    /**
     * Current network type, as seen by the player.
     */
    MOBILE_NETWORK,
    WIFI_NETWORK,
    NO_NETWORK
}
