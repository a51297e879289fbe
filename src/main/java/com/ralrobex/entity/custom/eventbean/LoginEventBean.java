/*
 * Pairs a user id with whether that user logged in or out; both are set in the constructor but
 * stay public and writable.
 */
package com.ralrobex.entity.custom.eventbean;

public class LoginEventBean {

    public String userId;
    public LoginType loginType;

    public LoginEventBean(String userId, LoginType loginType) {
        this.userId = userId;
        this.loginType = loginType;
    }


    public enum LoginType {
        Login_Out,
        Login_In
    }

}
