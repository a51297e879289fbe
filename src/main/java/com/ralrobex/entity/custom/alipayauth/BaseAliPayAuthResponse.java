/*
 * Wraps an int result code, an optional message and a typed payload; there are no setters, so
 * code, msg and data are set only through a constructor.
 */
package com.ralrobex.entity.custom.alipayauth;

import java.io.Serializable;

public class BaseAliPayAuthResponse<T> implements Serializable {
    /** 0 成功，1 失败 */
    private int code;
    private String msg;
    private T data;

    public BaseAliPayAuthResponse(int code, T data) {
        // The two-argument form delegates with msg as null, so getMsg returns null for such
        // responses.
        this(code, null, data);
    }

    public BaseAliPayAuthResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
