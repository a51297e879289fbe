package com.ralrobex.baseinteract.hepler;

/**
 * Description：第三方授权类型
 */
public @interface ThirdPartyAuthorizationType {
    //微信授权
    int WX = 4;
    //新浪微博授权
    int WB = 5;
    //qq授权
    int QQ = 3;
}
