/*
 * Key algorithm choices, each mapped to the int code that getValue returns.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * 密钥类型
 */
public enum KeyType {
    KEY_ECDSA256(1),
    KEY_RSA2048(2);

    private final int value;

    KeyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
