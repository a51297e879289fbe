/*
 * Public key encoding choices for the two key kinds, each mapped to the int code that getValue
 * returns.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * 公钥编码方式
 */
public enum PubkeyEncodeType {
    KEY_ENCODE_ALG_RSA_2048_PSS_RAW(1),
    KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW(2);

    private final int value;

    PubkeyEncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
