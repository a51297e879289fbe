/*
 * One panel tab; tabType selects the IItemAction the controller uses for its items.
 */
package com.melranix.queen.menu.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜面板的一个分类
 */
public class TabInfo {
    public int tabId;
    public int tabType;
    public String tabName;
    public List<TabItemInfo> tabItemInfoList = new ArrayList<>();
}
