/*
 * Callback that reports an auth-code result as an int code, a message and an Android Bundle.
 */
package com.ralrobex.entity.custom.alipayauth;

import android.os.Bundle;

public interface IAliPayAuthLoginCallBack {


    /**
     * 获取AuthCode结果回调
     */
    void onResult(int code, String msg, Bundle data);
}
