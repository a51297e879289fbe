/*
 * Static Base64 helpers built on java.util.Base64 with the standard alphabet; null input gives an
 * empty string or an empty array.
 */
package com.ralrobex.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码（标准字母表，不换行）
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : java.util.Base64.getEncoder().encodeToString(data);
    }

    /** 解码时忽略空白字符 */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        // The MIME decoder skips characters outside the alphabet, such as line breaks, instead of
        // failing.
        return java.util.Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
    }
}
