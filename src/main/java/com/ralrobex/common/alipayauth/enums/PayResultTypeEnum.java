/*
 * Maps the three pay results (timeout, success and fail) to the integer codes 1, 2 and 3.
 */
package com.ralrobex.common.alipayauth.enums;

public enum PayResultTypeEnum {
    TIMEOUT(1), SUCCESS(2), FAIL(3);

    private final int value;
    PayResultTypeEnum(int value) { this.value = value; }

    public int getValue() { return value; }
}
