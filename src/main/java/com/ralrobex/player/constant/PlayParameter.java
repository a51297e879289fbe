package com.ralrobex.player.constant;

/**
 * 当前播放参数
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "localSource";
    public static String PLAY_PARAM_URL = "";
}
