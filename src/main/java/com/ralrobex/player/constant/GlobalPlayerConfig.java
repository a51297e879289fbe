package com.ralrobex.player.constant;

/**
 * 播放器全局配置
 */
public class GlobalPlayerConfig {
    /**
     * 播放方式
     */
    public enum PLAYTYPE {
        URL, STS, AUTH, DEFAULT
    }

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;
}
