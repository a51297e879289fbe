/*
 * Holds the version, token, user id, app id and message fields of an IFAA message. It has setters
 * only, and nothing here reads the fields back.
 */
package com.valmeza.etas.model.json;

/**
 * IFAA 报文字段（JSON）
 */
public class IfaaRequest {
    private String version;
    private String token;
    private String userid;
    private String appid;
    private String message;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
