/*
 * Holds a single access token string with a getter and setter; it is null until set and carries no
 * expiry of its own.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SpeechTokenBean implements Serializable {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
