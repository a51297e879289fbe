/*
 * Menu action for the gesture tab that switches between two shared algorithm records according to
 * the clicked item's id, and rewrites item icon names into asset paths. Item 1 enables only the
 * gesture record, items 2 and 3 enable the AR writing record with mode 31 or 32, and any other id
 * disables both. The id of the last click is kept so that clicking the same writing item again
 * requests a one-time screen clear through QueenRuntime.
 */
package com.melranix.queen.menu.action;

import com.melranix.queen.menu.model.bean.TabInfo;
import com.melranix.queen.menu.model.bean.TabItemInfo;
import com.melranix.queen.param.QueenParam;
import com.melranix.queen.param.QueenParamHolder;
import com.melranix.queen.param.QueenRuntime;

import java.io.File;
import java.util.List;

public class OnGestureAction extends IItemAction {

    private final String iconDirPrefix = "icon" + File.separator + "hand" + File.separator;
    private final String iconExtension = ".png";

    private QueenParam.AlgorithmRecord getGestureRecord(){
        return QueenParamHolder.getQueenParam().gestureRecord;
    }

    private int currentItemId = 0;

    @Override
    public void onAcitonClick(TabItemInfo item) {
        if (item.itemId == 3) {
            getGestureRecord().enable = false;
            QueenParamHolder.getQueenParam().sArWritingRecord.enable = true;
            QueenParamHolder.getQueenParam().sArWritingRecord.mode = 32;
            cleanScreenIfSelected(item.itemId);
        } else if (item.itemId == 2) {
            getGestureRecord().enable = false;
            QueenParamHolder.getQueenParam().sArWritingRecord.enable = true;
            QueenParamHolder.getQueenParam().sArWritingRecord.mode = 31;
            cleanScreenIfSelected(item.itemId);
        } else if (item.itemId == 1) {
            getGestureRecord().enable = true;
            QueenParamHolder.getQueenParam().sArWritingRecord.enable = false;
        } else {
            getGestureRecord().enable = false;
            QueenParamHolder.getQueenParam().sArWritingRecord.enable = false;
        }
        // Updated last, so cleanScreenIfSelected above compares against the previous click;
        // clicking item 3 twice sets the clear flag on the second click only.
        currentItemId = item.itemId;
    }

    private void cleanScreenIfSelected(int itemId) {
        if(currentItemId == itemId) {
            QueenRuntime.sArWritingCleanScreenOnce = true;
        }
    }

    @Override
    public int getValueByItem(TabItemInfo item) {
        // Items here carry no value: reads return 0 and changes are ignored.
        return 0;
    }

    @Override
    public void onValueChanged(TabItemInfo item, int value) {
    }

    @Override
    public List<TabItemInfo> getItemList(TabInfo tab) {
        List<TabItemInfo> beanList = super.getItemList(tab);
        for (TabItemInfo bean : beanList) {
            // Names starting with "@" or already ending in ".png" are skipped, so beans that were
            // already rewritten are not prefixed twice. Only itemIconNormal is checked, but both
            // icons are rewritten, e.g. "ok" becomes icon/hand/ok.png. Double click is enabled
            // only on rewritten items.
            if (bean.itemIconNormal.startsWith("@")
                    || bean.itemIconNormal.endsWith(iconExtension)) {
                continue;
            }

            bean.itemIconNormal = iconDirPrefix + bean.itemIconNormal + iconExtension;
            bean.itemIconSelected = iconDirPrefix + bean.itemIconSelected + iconExtension;
            bean.enableDoubleClick = true;
        }
        return beanList;
    }
}
