package com.ralrobex.face.base.beauty.api;

/**
 * 美颜sdk初始化回调
 */
public interface IAliyunBeautyInitCallback {

    /**
     * 初始化回调
     */
    void onInit(int code);
}
