/*
 * Signals whether the one-key login SDK initialized successfully or failed.
 */
package com.ralrobex.common.onekey.callback;

/**
 * 一键登录sdk初始化回调
 */
public interface OneKeyLoginInitCallBack {

    void onSuccess();

    void onFailure();
}
