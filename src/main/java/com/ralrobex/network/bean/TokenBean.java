/*
 * Serializable pair of strings holding the new jwtToken and refreshToken;
 * IRefreshTokenForJsCallBack hands one to its onSuccess.
 */
package com.ralrobex.network.bean;

import java.io.Serializable;

/**
 * auth/refreshToken 返回的新令牌
 */
public class TokenBean implements Serializable {

    private String jwtToken;
    private String refreshToken;

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
