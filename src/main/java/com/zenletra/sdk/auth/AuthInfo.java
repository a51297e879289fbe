/*
 * Immutable description of an authenticator: auth type, result, protocol type, version, device
 * model and vendor model, all set by the constructor.
 */
package com.zenletra.sdk.auth;

/**
 * 认证器信息
 */
public class AuthInfo {
    private final int authType;
    private final int result;
    private final int protocolType;
    private final int version;
    private final String deviceModel;
    private final String vendorModel;

    public AuthInfo(int authType, int result, int protocolType, int version, String deviceModel, String vendorModel) {
        this.authType = authType;
        this.result = result;
        this.protocolType = protocolType;
        this.version = version;
        this.deviceModel = deviceModel;
        this.vendorModel = vendorModel;
    }
}
