package com.calnolor.wheat.ability.encrypt.rsa;

/**
 * Standard Base64 (no line breaks) for the RSA keys and results.
 */
final class Base64 {

    private Base64() {
    }

    static byte[] decode(String str) {
        return java.util.Base64.getMimeDecoder().decode(str == null ? "" : str);
    }

    static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
