/*
 * Certificate encoding choices, each carrying the int code that getValue returns.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * 证书编码方式
 */
public enum CertEncodeType {
    CERT_ENCODE_ALG_IFAA(1);

    private final int value;

    CertEncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
