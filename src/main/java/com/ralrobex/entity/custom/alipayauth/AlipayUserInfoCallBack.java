/*
 * Callback that receives one Alipay user-info response whose data is of type T.
 */
package com.ralrobex.entity.custom.alipayauth;

/**
 * 获取支付宝用户信息回调
 * 泛型与支付宝获取用户信息的data对象保持一致
 */
public interface AlipayUserInfoCallBack<T> {
    void onResult(BaseAliPayAuthResponse<T> response);
}
