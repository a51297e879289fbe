/*
 * BeautySettingChooser passes each progress value from its settings view here.
 */
package com.ralrobex.face.base.beauty.api;

/**
 * 默认 美颜调度回调
 */
public interface OnDefaultBeautyLevelChangeListener {
    void onDefaultBeautyLevelChange(int defaultBeauty);
}
