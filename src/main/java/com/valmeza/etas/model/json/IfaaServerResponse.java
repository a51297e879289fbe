/*
 * Parses a server reply whose top-level ifaa object carries a code and a message.
 */
package com.valmeza.etas.model.json;

import com.google.gson.Gson;

/**
 * 业务服务器返回的报文 {ifaa:{code, message}}
 */
public class IfaaServerResponse {
    private IfaaResponse ifaa;

    public IfaaResponse getIfaa() {
        return ifaa;
    }

    /** 解析失败返回 null */
    public static IfaaServerResponse fromJson(String json) {
        // Gson also returns null for null or empty input, so callers must null-check both the
        // result and getIfaa().
        try {
            return new Gson().fromJson(json, IfaaServerResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
