/*
 * Generic envelope filled from each reply. The payload type T comes from the caller's declared
 * type, and fields the reply leaves out keep their Java defaults, so code reads 0 and data reads
 * null.
 */
package com.ralrobex.network.response;

import com.ralrobex.network.bean.MetaBean;

import java.io.Serializable;

/**
 * 接口统一返回结构：{code, message, data, meta, timestamp}
 */
public class BaseResponse<T> implements Serializable {

    private int code;
    private String message;
    private T data;
    /**
     * Digest block; null when the reply has no meta.
     */
    private MetaBean meta;
    /** 服务器时间（毫秒） */
    private long timestamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
