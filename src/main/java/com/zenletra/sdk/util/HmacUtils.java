/*
 * Computes an HMAC from a raw key and an algorithm name.
 */
package com.zenletra.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC
 */
public class HmacUtils {
    public enum HmacAlgorithm {
        /**
         * size is the MAC length in bytes, 32 for HMAC-SHA256.
         */
        HmacSHA256("HmacSHA256", 32);

        private final String algorithm;
        private final int size;

        HmacAlgorithm(String algorithm, int size) {
            this.algorithm = algorithm;
            this.size = size;
        }

        public String getAlgorithm() {
            return algorithm;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * The same name selects both the Mac and the key type, and an unknown name throws
     * NoSuchAlgorithmException.
     */
    public static byte[] hash(byte[] key, byte[] data, String algorithm) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }
}
