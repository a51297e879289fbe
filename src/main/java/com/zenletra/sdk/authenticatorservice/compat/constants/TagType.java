/*
 * Enumerates the TLV tags, numbered 1 to 18 in the order they are declared.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * TLV 标签
 */
public enum TagType {
    TAG_AUTHINFO(1),
    TAG_AUTH_RESPONSE(2),
    TAG_AUTH_TYPE(3),
    TAG_AUTH_VERSION(4),
    TAG_CHALLENGE(5),
    TAG_DEVICE_ID(6),
    TAG_KEY_TYPE(7),
    TAG_KRD(8),
    TAG_LEVEL(9),
    TAG_PUBKEY(10),
    TAG_PUB_ALG_ENCODE(11),
    TAG_REGINFO(12),
    TAG_REG_RESPONSE(13),
    TAG_REG_TYPE(14),
    TAG_SIGNATURE(15),
    TAG_SIGNED_DATA(16),
    TAG_SIGN_ALGORITHM(17),
    TAG_TOKEN(18);

    private final int value;

    TagType(int value) {
        this.value = value;
    }

    /**
     * BaseRequestParam passes this number to TLV lookups: TAG_TOKEN gives 18 and TAG_CHALLENGE
     * gives 5.
     */
    public int getValue() {
        return value;
    }
}
