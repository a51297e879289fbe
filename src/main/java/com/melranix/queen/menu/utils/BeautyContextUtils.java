/*
 * Holds the context of the panel currently in use and builds the default panel setup, a single
 * scene tab with four items. The context is kept only through a weak reference, so the getter can
 * answer null once that context has been collected.
 */
package com.melranix.queen.menu.utils;

import android.content.Context;
import android.graphics.Color;

import com.melranix.queen.menu.controller.BeautyPanelController;
import com.melranix.queen.menu.model.bean.BeautyInfo;
import com.melranix.queen.menu.model.bean.TabInfo;
import com.melranix.queen.menu.model.bean.TabItemInfo;

import java.lang.ref.WeakReference;

/**
 * 面板的默认配置，以及当前显示面板的 Context
 */
public class BeautyContextUtils {
    /**
     * Starts empty, so the getter answers null until a panel sets a context.
     */
    private static WeakReference<Context> sAttachedContext = new WeakReference<>(null);

    public static void setCurAttachedViewContext(Context context) {
        sAttachedContext = new WeakReference<>(context);
    }

    public static Context getCurAttachedViewContext() {
        return sAttachedContext.get();
    }

    /**
     * 场景：无、自然、清新、白皙
     */
    public static BeautyInfo getDefaultBeautyInfo() {
        BeautyInfo info = new BeautyInfo();
        info.tabColorNormal = Color.parseColor("#FFCCCCCC");
        info.tabColorSelected = Color.parseColor("#FFED4040");
        TabInfo scenes = new TabInfo();
        scenes.tabId = 0;
        scenes.tabType = BeautyPanelController.TYPE_SCENES;
        scenes.tabName = "场景";
        String[] names = {"无", "自然", "清新", "白皙"};
        for (int i = 0; i < names.length; i++) {
            TabItemInfo item = new TabItemInfo();
            // The index becomes itemId, so "无" gets 0, which OnScenesAction treats as beauty off,
            // and later entries get stronger settings.
            item.itemId = i;
            item.itemType = BeautyPanelController.TYPE_SCENES;
            item.itemName = names[i];
            item.itemIconNormal = "@beauty_ic_smooth";
            item.itemIconSelected = "@focus";
            scenes.tabItemInfoList.add(item);
        }
        info.scenesList.add(scenes);
        info.tabInfoList.add(scenes);
        return info;
    }
}
