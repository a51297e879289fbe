/*
 * Callback run when the user taps retry on the network error page.
 */
package com.ralrobex.common.listener;

/**
 * 网络错误页“重试”按钮点击
 */
public interface RetryBtnClickListener {

    void onRetryBtnClick();
}
