/*
 * Carries an integer error code alongside the usual message or cause, and the constructors that
 * take no code use DEFAULT_CODE, which is 1000.
 */
package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * 认证器异常，可携带错误码（1000 通用，1001 格式不支持，1002 密钥类型不支持，1003 设备密钥未初始化）
 */
public class AuthenticatorException extends Exception {
    public static final int DEFAULT_CODE = 1000;

    private final int errorCode;

    public AuthenticatorException(String message) {
        super(message);
        this.errorCode = DEFAULT_CODE;
    }

    public AuthenticatorException(Throwable cause) {
        super(cause);
        this.errorCode = DEFAULT_CODE;
    }

    public AuthenticatorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * BaseRequestParam uses this constructor with 1001, so callers can branch on getErrorCode
     * instead of parsing the message.
     */
    public AuthenticatorException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
