package com.ralrobex.player.control;

/**
 * 播放控制栏的状态定义
 */
public class ControlView {
    /**
     * 播放状态
     */
    public enum PlayState {
        Playing, NotPlaying
    }
}
