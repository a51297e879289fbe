package com.zenletra.sdk.authenticatorservice.compat.manager;

import java.security.SecureRandom;

/**
 * 密钥库：随机数
 */
public final class EtasKeystore {
    private static final SecureRandom RANDOM = new SecureRandom();

    private EtasKeystore() {
    }

    public static byte[] random(int size) {
        byte[] out = new byte[size];
        RANDOM.nextBytes(out);
        return out;
    }
}
