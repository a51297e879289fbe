/*
 * Holds two token Strings, jwtToken and tempToken, set and read independently; either stays null
 * until its setter runs.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ForgetCipherBean implements Serializable {
    private String jwtToken;
    private String tempToken;

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getTempToken() {
        return tempToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }
}
