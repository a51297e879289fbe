/*
 * Converts between byte arrays and uppercase hex text, two characters per byte.
 */
package com.zenletra.sdk.util;

/**
 * 十六进制与字节数组互转（大写）
 */
public final class HexUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    public static String toHexString(byte[] data) {
        // A null array gives an empty string instead of throwing.
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Shifting then masking yields the high nibble without sign extension, so byte -1
            // becomes FF.
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] hexStringToByteArray(String hex) {
        // Null or odd-length input returns null, and non-hex characters throw
        // NumberFormatException.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Accepts either letter case, as parseInt with radix 16 does.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
