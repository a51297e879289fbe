/*
 * Converts a DER-encoded ECDSA signature into the fixed 64-byte form of r followed by s.
 */
package com.zenletra.sdk.util;

import java.math.BigInteger;

/**
 * ECDSA 签名：DER(SEQUENCE{r, s}) 转成 32 字节 r + 32 字节 s
 */
public class ECUtils {
    public static byte[] derDecode(byte[] der) {
        int pos = 2;
        // A set high bit marks a long-form sequence length, whose extra length bytes are skipped.
        if ((der[1] & 0x80) != 0) {
            pos += der[1] & 0x7f;
        }
        // Each INTEGER is read as a tag, one length byte, and then the value.
        int rLen = der[pos + 1];
        byte[] r = new byte[rLen];
        System.arraycopy(der, pos + 2, r, 0, rLen);
        pos += 2 + rLen;
        int sLen = der[pos + 1];
        byte[] s = new byte[sLen];
        System.arraycopy(der, pos + 2, s, 0, sLen);
        byte[] out = new byte[64];
        // BigInteger normalises each value, so a 33-byte r with a leading 0x00 keeps only its last
        // 32 bytes after copyUnsigned.
        copyUnsigned(new BigInteger(1, r).toByteArray(), out, 0);
        copyUnsigned(new BigInteger(1, s).toByteArray(), out, 32);
        return out;
    }

    private static void copyUnsigned(byte[] value, byte[] out, int offset) {
        // Right-aligns the value in its 32-byte slot, so a 31-byte value lands at offset + 1 after
        // one leading zero.
        int start = Math.max(0, value.length - 32);
        int len = value.length - start;
        System.arraycopy(value, start, out, offset + 32 - len, len);
    }
}
