/*
 * Computes the MD5 digest of a string as lowercase hex.
 */
package com.ralrobex.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class Md5Util {

    private Md5Util() {
    }

    /** 字符串 UTF-8 编码后的 MD5，32 位小写十六进制；null 按空串处理 */
    public static String md5CodeCommon(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x pads each byte
                // to two digits, giving 32 characters for 16 bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns an empty string instead of throwing.
            return "";
        }
    }
}
