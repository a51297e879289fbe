/*
 * Exception carrying a numeric code and its own message text.
 */
package com.ralrobex.network.response;

/**
 * 请求异常：错误码（ExceptionHandle.Error 或服务端 code）与提示语
 */
public class ResponseException extends Exception {

    public int code;
    public String message;

    public ResponseException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    /**
     * Returns the public message field, not the wrapped cause's text, so it is null until a caller
     * assigns it.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
