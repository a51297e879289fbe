/*
 * Applies a scene choice to the shared QueenParam: it stores the scene id and switches skin
 * buffing and whitening on for any id but 0, with strength growing with the id.
 */
package com.melranix.queen.menu.action;

import com.melranix.queen.menu.model.bean.TabItemInfo;
import com.melranix.queen.param.QueenParam;
import com.melranix.queen.param.QueenParamHolder;

/**
 * 场景：0 关闭美颜，其他场景设置磨皮/美白强度
 */
public class OnScenesAction extends IItemAction {
    @Override
    public void onAcitonClick(TabItemInfo item) {
        QueenParam param = QueenParamHolder.getQueenParam();
        param.scenesId = item.itemId;
        QueenParam.BasicBeautyRecord record = param.basicBeautyRecord;
        boolean enable = item.itemId != 0;
        record.enableSkinBuffing = enable;
        record.enableSkinWhiting = enable;
        // For ids 1 to 3: buffing 0.45, 0.60, 0.75 and whitening 0.1, 0.2, 0.3; id 0 sets both to
        // 0.
        record.skinBuffingParam = enable ? 0.3f + 0.15f * item.itemId : 0f;
        record.skinWhitingParam = enable ? 0.1f * item.itemId : 0f;
    }

    @Override
    public int getValueByItem(TabItemInfo item) {
        // Reports buffing as a truncated percentage, so 0.45 gives 45.
        return (int) (QueenParamHolder.getQueenParam().basicBeautyRecord.skinBuffingParam * 100);
    }

    @Override
    public void onValueChanged(TabItemInfo item, int value) {
        QueenParamHolder.getQueenParam().basicBeautyRecord.skinBuffingParam = value / 100f;
    }
}
