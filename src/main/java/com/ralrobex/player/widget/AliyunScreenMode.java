package com.ralrobex.player.widget;

/**
 * 全屏模式
 */
public enum AliyunScreenMode {
    /**
     * 小屏
     */
    Small,
    /**
     * 全屏
     */
    Full
}
