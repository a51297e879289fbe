/*
 * Holds account security details as six strings: a log-off message and wait time, a phone number,
 * and binding values for three external accounts, each with a plain getter and setter. No value is
 * parsed or checked, so each field reads back exactly as set, including null when unset.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class SecurityBean implements Serializable {
    private String logOffMsg;
    /**
     * Kept as text, so any arithmetic on the wait time needs a parse outside this bean.
     */
    private String logOffWaitTime;
    private String phone;
    private String qqBinding;
    private String wechatBinding;
    private String weiboBinding;

    public String getLogOffMsg() {
        return logOffMsg;
    }

    public void setLogOffMsg(String logOffMsg) {
        this.logOffMsg = logOffMsg;
    }

    public String getLogOffWaitTime() {
        return logOffWaitTime;
    }

    public void setLogOffWaitTime(String logOffWaitTime) {
        this.logOffWaitTime = logOffWaitTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQqBinding() {
        return qqBinding;
    }

    public void setQqBinding(String qqBinding) {
        this.qqBinding = qqBinding;
    }

    public String getWechatBinding() {
        return wechatBinding;
    }

    public void setWechatBinding(String wechatBinding) {
        this.wechatBinding = wechatBinding;
    }

    public String getWeiboBinding() {
        return weiboBinding;
    }

    public void setWeiboBinding(String weiboBinding) {
        this.weiboBinding = weiboBinding;
    }
}
