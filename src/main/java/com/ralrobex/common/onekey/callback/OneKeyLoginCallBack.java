/*
 * Reports a one-key login outcome: success message, or failure code plus message.
 */
package com.ralrobex.common.onekey.callback;

/**
 * 一键登录结果回调：成功时带提示信息，失败时带错误码（1001-1004）与提示信息
 */
public interface OneKeyLoginCallBack {

    void onSuccess(String message);

    void onFailure(int code, String message);
}
