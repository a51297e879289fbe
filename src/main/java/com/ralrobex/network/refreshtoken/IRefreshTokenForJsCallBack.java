/*
 * Callback pair for a refresh outcome: either the new tokens, or an error code and message.
 */
package com.ralrobex.network.refreshtoken;

import com.ralrobex.network.bean.TokenBean;

/**
 * 异步刷新 token 的结果回调
 */
public interface IRefreshTokenForJsCallBack {

    void onSuccess(TokenBean tokenBean);

    void onFailed(int code, String message);
}
