package com.zenletra.sdk.util;

/**
 * 整数与字节序转换
 */
public class DataUtils {
    /**
     * Value 1 becomes 01 00 00 00, and negative values keep their two's-complement bytes.
     */
    public static byte[] intToLittleEndian(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Reads four bytes from offset, most significant first, so offset + 3 must lie within the
     * array.
     */
    public static int bigEndianToInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
