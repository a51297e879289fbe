/*
 * Base for handlers of one kind of panel item: subclasses apply a click, read the item's current
 * value and accept value changes, while the default item list copies each entry of a tab. The wait
 * callback brackets resource loading: beginAction shows a blocking progress dialog and
 * endActionInUIThread dismisses it.
 */
package com.melranix.queen.menu.action;

import android.app.ProgressDialog;
import android.content.Context;

import com.melranix.queen.menu.model.bean.TabInfo;
import com.melranix.queen.menu.model.bean.TabItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类美颜项的处理：点击、取值、调节
 */
public abstract class IItemAction {

    /**
     * 资源准备结束的回调，在主线程调用
     */
    public interface OnResourceWaitCallback {
        void beginAction();

        void endActionInUIThread(boolean success);
    }

    /**
     * 等待资源时显示进度框，结束时关闭
     */
    public static class DialogOnResourceWaitCallback implements OnResourceWaitCallback {
        private final Context context;
        private ProgressDialog dialog;

        public DialogOnResourceWaitCallback(Context context) {
            this.context = context;
        }

        @Override
        public void beginAction() {
            // Indeterminate and not cancelable, so the user cannot close it; it stays until
            // endActionInUIThread runs.
            dialog = ProgressDialog.show(context, null, "资源加载中…", true, false);
        }

        @Override
        public void endActionInUIThread(boolean success) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so a repeated end call does nothing and the dismissed dialog is not kept.
            dialog = null;
        }
    }

    public abstract void onAcitonClick(TabItemInfo item);

    public abstract int getValueByItem(TabItemInfo item);

    public abstract void onValueChanged(TabItemInfo item, int value);

    /**
     * 默认返回分类中各项的副本
     */
    public List<TabItemInfo> getItemList(TabInfo tab) {
        List<TabItemInfo> list = new ArrayList<>();
        if (tab == null || tab.tabItemInfoList == null) {
            return list;
        }
        for (TabItemInfo src : tab.tabItemInfoList) {
            // Each item is a new object, so editing the returned items leaves the tab's own items
            // unchanged; a field added to TabItemInfo must also be copied here.
            TabItemInfo copy = new TabItemInfo();
            copy.itemId = src.itemId;
            copy.itemType = src.itemType;
            copy.itemName = src.itemName;
            copy.itemIconNormal = src.itemIconNormal;
            copy.itemIconSelected = src.itemIconSelected;
            copy.enableDoubleClick = src.enableDoubleClick;
            copy.defaultValue = src.defaultValue;
            list.add(copy);
        }
        return list;
    }
}
