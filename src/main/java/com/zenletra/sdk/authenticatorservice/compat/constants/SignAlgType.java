/*
 * Lists the two signature algorithms, each paired with the integer code that getValue returns: 1
 * for ECDSA and 2 for RSA.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * 签名算法
 */
public enum SignAlgType {
    SIGN_ALG_ECDSA_SHA256_RAW(1),
    SIGN_ALG_RSA_SHA256_RAW(2);

    private final int value;

    SignAlgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
