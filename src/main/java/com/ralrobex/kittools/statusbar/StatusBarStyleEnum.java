/*
 * Enumerates status bar presets. Each constant fixes whether the layout is full screen, whether
 * the bar text is dark, and a color resource id, where 0 means no color resource.
 */
package com.ralrobex.kittools.statusbar;

import com.ralrobex.kittools.R;

/**
 * 状态栏样式。labelIsBlack：状态栏文字/图标是否为深色；colorId：状态栏背景色资源，
 * 全屏样式中 -1 表示不显示状态栏。
 */
public enum StatusBarStyleEnum {
    /** 不处理状态栏 */
    NONE(false, false, 0),
    /** 全屏，内容延伸到透明状态栏下，深色文字 */
    FULLSCREEN_DARK_ENUM(true, true, 0),
    /** 全屏，内容延伸到透明状态栏下，浅色文字 */
    FULLSCREEN_LIGHT_ENUM(true, false, 0),
    /** 全屏且不显示状态栏 */
    FULLSCREEN_NO_ENUM(true, false, -1),
    /** 白色状态栏，深色文字 */
    NORMAL_WHITE_DARK_ENUM(false, true, R.color.white),
    /** #F9F9F9 状态栏，深色文字 */
    NORMAL_F9F9F9_DARK_ENUM(false, true, R.color.color_F9F9F9),
    /** 黑色状态栏，浅色文字 */
    NORMAL_BLACK_LIGHT_ENUM(false, false, R.color.black);

    private final boolean fullScreen;
    private final boolean labelIsBlack;
    /**
     * Holds a color resource id, 0 for none, or -1, which only FULLSCREEN_NO_ENUM uses.
     */
    private final int colorId;

    StatusBarStyleEnum(boolean fullScreen, boolean labelIsBlack, int colorId) {
        this.fullScreen = fullScreen;
        this.labelIsBlack = labelIsBlack;
        this.colorId = colorId;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isLabelIsBlack() {
        return labelIsBlack;
    }

    public int getColorId() {
        return colorId;
    }
}
