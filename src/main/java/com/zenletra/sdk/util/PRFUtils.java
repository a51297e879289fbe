/*
 * Expands a secret and seed to any number of bytes by chaining HMAC blocks.
 */
package com.zenletra.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * TLS 式 P_hash 伪随机函数：A(i) = HMAC(secret, A(i-1))，输出 HMAC(secret, A(i) + seed) 直到 length 字节
 */
public class PRFUtils {
    public static byte[] doPRF(HmacUtils.HmacAlgorithm algorithm, byte[] secret, byte[] seed, int length)
            throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] out = new byte[length];
        // A(0) is the seed itself, and each pass through the loop advances A before use.
        byte[] a = seed;
        int pos = 0;
        // A length of 0 returns an empty array without computing any HMAC.
        while (pos < length) {
            a = HmacUtils.hash(secret, a, algorithm.getAlgorithm());
            byte[] input = new byte[a.length + seed.length];
            System.arraycopy(a, 0, input, 0, a.length);
            System.arraycopy(seed, 0, input, a.length, seed.length);
            byte[] block = HmacUtils.hash(secret, input, algorithm.getAlgorithm());
            // The last block is truncated, so for length 40 with 32-byte blocks the first pass
            // copies 32 bytes and the second only 8.
            int n = Math.min(block.length, length - pos);
            System.arraycopy(block, 0, out, pos, n);
            pos += n;
        }
        return out;
    }
}
