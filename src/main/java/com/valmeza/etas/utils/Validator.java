/*
 * Static input check for a six-digit numeric PIN.
 */
package com.valmeza.etas.utils;

/**
 * 输入校验
 */
public final class Validator {

    private Validator() {
    }

    /**
     * 是否为可用的PIN：6位数字
     */
    public static boolean isPassword(String password) {
        // The whole string must match, so "123456" passes while "12345" and "12345a" fail.
        return password != null && password.matches("\\d{6}");
    }
}
