/*
 * Holds a user's alipayUserId, nickname, avatar and an int bind status, each with a plain getter
 * and setter.
 */
package com.ralrobex.entity.custom.alipayauth;

import java.io.Serializable;

public class AlipayUserInfoBean implements Serializable {
    private String alipayUserId;
    private String nickName;
    private String avatar;
    /** 1 已绑定 */
    private int bindStatus;

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    /**
     * No range check: any int is stored, and the field reads 0 until set, which is not the bound
     * value 1.
     */
    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }
}
