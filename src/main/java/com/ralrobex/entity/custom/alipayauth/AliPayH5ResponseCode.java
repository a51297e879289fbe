package com.ralrobex.entity.custom.alipayauth;

/**
 * 新的支付宝认证登录返回码(网页)
 */
public @interface AliPayH5ResponseCode {
    /**授权登录成功*/
    int SUCCESS = 0;
    /**授权登录失败*/
    int FAIL = 1;
}
