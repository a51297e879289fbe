/*
 * Names the JCA transformations for RSA: PKCS#1 v1.5 encryption and SHA-256 signatures with PKCS#1
 * v1.5.
 */
package com.zenletra.sdk.util;

/**
 * RSA 算法名
 */
public class RSAUtils {
    public enum RSAEncryptAlgorithm {
        /**
         * A Cipher transformation of the kind EtasKeystore.encrypt passes to Cipher.getInstance.
         */
        PKCS1_1_5("RSA/ECB/PKCS1Padding");

        private final String algorithm;

        RSAEncryptAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    public enum RSASignAlgorithm {
        /**
         * A Signature name of the kind EtasKeystore.sign passes to Signature.getInstance.
         */
        SHA256_PKCS1_1_5("SHA256withRSA");

        private final String algorithm;

        RSASignAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }
}
