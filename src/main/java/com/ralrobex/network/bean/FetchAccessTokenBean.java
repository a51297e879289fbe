/*
 * Serializable holder of two string fields with plain accessors; expires_in is kept as text, so
 * callers must parse it before doing any time arithmetic.
 */
package com.ralrobex.network.bean;

import java.io.Serializable;

/**
 * auth/fetchAccessToken 返回的 accessToken 及有效期（秒，字符串）
 */
public class FetchAccessTokenBean implements Serializable {

    private String access_token;
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
