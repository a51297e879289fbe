/*
 * One panel entry; itemType picks its handler in BeautyPanelController, and for scenes itemId sets
 * the strength.
 */
package com.melranix.queen.menu.model.bean;

/**
 * 美颜面板中的一项。名称/图标以“@”开头时为资源名
 */
public class TabItemInfo {
    public int itemId;
    public int itemType;
    public String itemName;
    public String itemIconNormal;
    public String itemIconSelected;
    public boolean enableDoubleClick;
    public int defaultValue;
}
