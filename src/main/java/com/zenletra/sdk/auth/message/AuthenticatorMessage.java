/*
 * Request passed to an authenticator. Type and version are fixed at construction, while the data
 * string and authenticator type can be set afterwards. AbstractAuthenticator.process reads the
 * type to choose the register, authenticate or deregister handler.
 */
package com.zenletra.sdk.auth.message;

import com.valmeza.etas.IfaaBaseInfo;

/**
 * 交给认证器的报文：类型（1 注册、3 认证、4 注销）、版本、服务器数据与用户信息
 */
public class AuthenticatorMessage {
    private final int type;
    private final int version;
    private String data;
    private String userId;
    private String transType;
    private IfaaBaseInfo.IFAAAuthTypeEnum authType;
    private int authenticatorType;
    private String extraParams;

    public AuthenticatorMessage(int type, int version) {
        this.type = type;
        this.version = version;
    }

    /**
     * Compared with TYPE_REGISTER, TYPE_AUTHENTICATE and TYPE_DEREGISTER; any other value reaches
     * no handler.
     */
    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public String getTransType() {
        return transType;
    }

    public IfaaBaseInfo.IFAAAuthTypeEnum getAuthType() {
        return authType;
    }

    public int getAuthenticatorType() {
        return authenticatorType;
    }

    public void setAuthenticatorType(int authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    public String getExtraParams() {
        return extraParams;
    }
}
