/*
 * Single-method callback that receives an int layout id.
 */
package com.ralrobex.face.base.beauty.api;

/**
 * @des 布局变化回调
 */
public interface OnBeautyLayoutChangeListener {
    void onLayoutChange(int layoutId);
}
