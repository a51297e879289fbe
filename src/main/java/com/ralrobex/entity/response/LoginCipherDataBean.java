/*
 * Pairs a UserInfoModel with a token string. Each is stored and returned unchanged through plain
 * accessors, with no checks or defaults.
 */
package com.ralrobex.entity.response;

import com.ralrobex.ormliteimpl.model.UserInfoModel;

public class LoginCipherDataBean {
    private UserInfoModel userBaseInfo;
    private String token;


    public UserInfoModel getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserInfoModel userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
