/*
 * Two native app payment types, each exposing a string code through getValue.
 */
package com.ralrobex.personalcentre.cashierdesk.enums;

/**
 * 支付类型（原生App支付）
 *
 */

public enum PayTypeEnum {


    WECHAT_PAY_NATIVE_APP("WECHAT_PAY_NATIVE_APP"),

    ALIPAY_NATIVE_APP("ALIPAY_NATIVE_APP");

    /**
     * The string matches the constant name.
     */
    private final String value;

    PayTypeEnum(String value){
        this.value = value;
    }

    /**
     * Equal to name() for both constants.
     */
    public String getValue() {
        return value;
    }
}
