/*
 * Computes message digests by JCA algorithm name, and the enum supplies the SHA-1, SHA-256 and
 * SHA-512 names.
 */
package com.zenletra.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算
 */
public final class HashUtils {

    public enum HashAlgorithm {
        SHA1("SHA-1"),
        SHA256("SHA-256"),
        SHA512("SHA-512");

        private final String algorithm;

        HashAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    private HashUtils() {
    }

    /**
     * Throws NoSuchAlgorithmException for an unknown name, and SHA-256 output is 32 bytes.
     */
    public static byte[] digest(String algorithm, byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm).digest(data);
    }
}
