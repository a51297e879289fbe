/*
 * Result of an authenticator operation. Type and result code are fixed at construction, and the
 * data string and error message are filled in afterwards, as AuthenticatorResponseUtil does from a
 * Bundle.
 */
package com.zenletra.sdk.auth.message;

/**
 * 认证器结果：100 成功、101 失败、102 取消、103 不匹配、113 超时、129 锁定、405 TEE 无返回
 */
public class AuthenticatorResponse {
    private final int type;
    private final int result;
    private String data;
    private String errorMessage;

    public AuthenticatorResponse(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
