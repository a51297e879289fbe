/*
 * Panel color schemes; BeautyMenuPanel paints anything but dark as light.
 */
package com.melranix.queen.menu;

/**
 * 面板配色
 */
public enum MENU_UI_STYLE {
    STYLE_DARK, STYLE_LIGHT
}
