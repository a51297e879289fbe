/*
 * Routes panel items to handlers by type: a table filled in the constructor maps the scene and
 * gesture types to their IItemAction. A click runs the matching action and then, if a listener is
 * set, reports the value that action reads back; a null item or unknown type is ignored.
 */
package com.melranix.queen.menu.controller;

import android.util.SparseArray;

import com.melranix.queen.menu.IParamChangeListener;
import com.melranix.queen.menu.action.IItemAction;
import com.melranix.queen.menu.action.OnGestureAction;
import com.melranix.queen.menu.action.OnScenesAction;
import com.melranix.queen.menu.model.bean.TabInfo;
import com.melranix.queen.menu.model.bean.TabItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板项点击分发：按 itemType 找到对应的 IItemAction
 */
public class BeautyPanelController {
    public static final int TYPE_SCENES = 1;
    public static final int TYPE_GESTURE = 2;

    private final SparseArray<IItemAction> actions = new SparseArray<>();
    private IParamChangeListener paramChangeListener;

    public BeautyPanelController() {
        actions.put(TYPE_SCENES, new OnScenesAction());
        actions.put(TYPE_GESTURE, new OnGestureAction());
    }

    public List<TabItemInfo> getTabItemList(TabInfo tabInfo) {
        IItemAction action = tabInfo == null ? null : actions.get(tabInfo.tabType);
        if (action == null) {
            // Without a handler the tab's own item objects go into a new list without being
            // copied, and a null tab gives an empty list.
            return tabInfo == null ? new ArrayList<>() : new ArrayList<>(tabInfo.tabItemInfoList);
        }
        return action.getItemList(tabInfo);
    }

    /**
     * 所需资源都随应用提供，不需要等待，返回false表示可直接处理
     */
    public boolean waitForResourceReady(TabItemInfo item, IItemAction.OnResourceWaitCallback callback) {
        return false;
    }

    public void onHandleItemClick(TabItemInfo item, int position) {
        if (item == null) {
            return;
        }
        IItemAction action = actions.get(item.itemType);
        if (action == null) {
            return;
        }
        action.onAcitonClick(item);
        if (paramChangeListener != null) {
            // Read after onAcitonClick, so the listener sees the updated state, e.g. 45 after
            // clicking scene 1.
            paramChangeListener.onParamChange(item, action.getValueByItem(item));
        }
    }

    public void setParamChangeListener(IParamChangeListener listener) {
        this.paramChangeListener = listener;
    }
}
