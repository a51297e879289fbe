package com.ralrobex.scan.callback;

import android.content.Intent;

/**
 * 扫码页面关闭时的结果：resultCode 0 成功、1 错误、2 取消，数据在 intent 中
 */
public interface ScanCallback {
    void onActivityResult(int resultCode, Intent intent);
}
