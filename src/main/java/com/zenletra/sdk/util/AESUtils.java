/*
 * Decrypts AES data with a key and IV supplied by the caller, and the only mode listed is CBC with
 * PKCS5 padding.
 */
package com.zenletra.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密
 */
public class AESUtils {
    /**
     * The AES block size in bytes, which is also the IV length that CBC requires.
     */
    public static final int BLOCK_SIZE = 16;

    public enum AESAlgorithm {
        CBC("AES/CBC/PKCS5Padding");

        private final String algorithm;

        AESAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes. Bad padding or a wrong key usually
     * surfaces as BadPaddingException from doFinal.
     */
    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data, String algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
