/*
 * Receives the item just applied and the value its action reads back.
 */
package com.melranix.queen.menu;

import com.melranix.queen.menu.model.bean.TabItemInfo;

/**
 * 美颜参数被面板修改后通知
 */
public interface IParamChangeListener {
    void onParamChange(TabItemInfo item, int value);
}
