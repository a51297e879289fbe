/*
 * Carries the outcome of one HTTP call. Code and message are fixed at construction, and the body
 * is filled in afterwards.
 */
package com.aliyun.maliang.android.libresin.common;

/**
 * ResinHttp 的结果：状态码、状态消息、正文或错误信息
 */
public class ResinHttpResponse {
    private final int code;
    private final String message;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private String errorMessage;
    private String body;

    public ResinHttpResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ResinHttpResponse(int code, String message, String errorMessage) {
        this(code, message);
        this.errorMessage = errorMessage;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getErrorMessage() { return errorMessage; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    /**
     * Needs both a 2xx code and no error message. For example, 204 with an error message set is
     * not a success, and neither is 304.
     */
    public boolean isSuccess() { return code >= 200 && code < 300 && errorMessage == null; }
}
