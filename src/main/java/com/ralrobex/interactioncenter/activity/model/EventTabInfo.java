/*
 * Holds one tab's label together with the text color ints and GradientDrawable backgrounds for its
 * selected and unselected states, set and read through plain accessors with no defaults.
 */
package com.ralrobex.interactioncenter.activity.model;

import android.graphics.drawable.GradientDrawable;

public class EventTabInfo {
    private String tabName;
    /**
     * Color fields stay 0 until set, which as an Android ARGB int is fully transparent.
     */
    private int selectColor;
    private int unSelectColor;

    /**
     * Drawables are stored by reference, so a later change to a passed-in drawable also shows
     * through this tab.
     */
    private GradientDrawable selectBg;
    private GradientDrawable unSelectBg;


    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public GradientDrawable getSelectBg() {
        return selectBg;
    }

    public void setSelectBg(GradientDrawable selectBg) {
        this.selectBg = selectBg;
    }

    public GradientDrawable getUnSelectBg() {
        return unSelectBg;
    }

    public void setUnSelectBg(GradientDrawable unSelectBg) {
        this.unSelectBg = unSelectBg;
    }

}
