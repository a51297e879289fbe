/*
 * Holds the security levels as an enum nested in a class that cannot be instantiated, and each
 * level carries a fixed integer code.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

/**
 * 安全等级
 */
public final class SecureLevel {

    private SecureLevel() {
    }

    public enum IFAA_SECURE_LEVEL {
        SECURITY_LEVEL_SOFTWARE(1),
        SECURITY_LEVEL_KEYSTORE_PER_DEVICE(2),
        SECURITY_LEVEL_TEE(3);

        private final int value;

        IFAA_SECURE_LEVEL(int value) {
            this.value = value;
        }

        /**
         * Returns the level's integer code, from 1 for software up to 3 for TEE.
         */
        public int getValue() {
            return value;
        }
    }
}
