/*
 * Share destinations with fixed int codes; QQ_ZONE is 5 and SINA_WEIBO is 4, so getValue differs
 * from ordinal().
 */
package com.ralrobex.share.api.constant;

/**
 * Description:    分享的枚举类型
 */
public enum ShareTarget {
    WEI_XIN(1),
    WEI_XIN_CIRCLE(2),
    QQ_CLIENT(3),
    QQ_ZONE(5),
    SINA_WEIBO(4),
    DD_CLIENT(6),
    APP_REPORT(7),
    ALIPAY(8);

    private int value;

    ShareTarget(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
