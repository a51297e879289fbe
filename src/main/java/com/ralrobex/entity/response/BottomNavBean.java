/*
 * Holds bottom navigation settings: two background colours, a gray-style flag and a MenuBean list.
 * Two accessor pairs are named differently from their fields, so callers use getMenus and
 * getGrayStyle while the stored fields are bottomNavList and isGongjiri.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.MenuBean;

import java.util.List;

public class BottomNavBean extends BaseBean {
    private String backgroundColor;
    private String immersiveBackgroundColor;
    private String isGongjiri;
    private List<MenuBean> bottomNavList;

    /**
     * Reads and writes bottomNavList; there is no separate menus field.
     */
    public List<MenuBean> getMenus() {
        return bottomNavList;
    }

    public void setMenus(List<MenuBean> menus) {
        this.bottomNavList = menus;
    }

    /**
     * Backed by the String isGongjiri, which is returned as stored and never parsed into a
     * boolean.
     */
    public String getGrayStyle() {
        return isGongjiri;
    }

    public void setGrayStyle(String grayStyle) {
        this.isGongjiri = grayStyle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getImmersiveBackgroundColor() {
        return immersiveBackgroundColor;
    }

    public void setImmersiveBackgroundColor(String immersiveBackgroundColor) {
        this.immersiveBackgroundColor = immersiveBackgroundColor;
    }
}
