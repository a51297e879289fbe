/*
 * Panel configuration: tab text colors and two tab lists, which the default builder fills with the
 * same scene tab object.
 */
package com.melranix.queen.menu.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜面板配置：文字颜色与各分类
 */
public class BeautyInfo {
    public int tabColorNormal;
    public int tabColorSelected;
    public List<TabInfo> tabInfoList = new ArrayList<>();
    public List<TabInfo> scenesList = new ArrayList<>();
}
