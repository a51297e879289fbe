package com.ralrobex.scan.callback;

/**
 * 扫码结果回调：成功时为扫到的文字，失败时为错误描述
 */
public interface IScanResultCallBack {
    void onScanSuccess(String result);

    void onScanError(String error);
}
