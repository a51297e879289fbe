/*
 * Signals whether the one-key login environment check passed or failed.
 */
package com.ralrobex.common.onekey.callback;

/**
 * 一键登录环境检测回调
 */
public interface OneKeyLoginCheckEnvAvailableCallBack {

    void onSuccess();

    void onFailure();
}
