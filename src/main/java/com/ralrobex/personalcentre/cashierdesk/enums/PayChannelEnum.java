/*
 * Lists the two payment channels, each carrying a string value equal to its constant name.
 */
package com.ralrobex.personalcentre.cashierdesk.enums;

/**
 * 支付方式
 *
 */

public enum PayChannelEnum {


    WECHAT_PAY("WECHAT_PAY"),

    ALIPAY("ALIPAY");

    private final String value;

    PayChannelEnum(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
