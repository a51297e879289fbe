/*
 * Process-wide singleton that remembers the auth type and auth info of the latest PIN or gesture
 * check and serves a fixed auth version. Its setter and getters are synchronized on the instance,
 * so the pair is written under one lock.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.util.DataUtils;

/**
 * 当前一次 PIN / 手势验证的类型与密码句柄，供注册 / 认证响应签名
 */
public class AuthInfoManager {
    private static final int AUTH_VERSION = 1;
    private static final AuthInfoManager INSTANCE = new AuthInfoManager();
    /**
     * Until setCurrentAuth runs, the getters return Integer.MIN_VALUE and an empty array.
     */
    private int currentAuthType = Integer.MIN_VALUE;
    private byte[] currentAuthInfo = new byte[0];

    public static AuthInfoManager getInstance() {
        return INSTANCE;
    }

    public byte[] getAuthVersion() {
        // Encodes version 1 as four little-endian bytes: 01 00 00 00.
        return DataUtils.intToLittleEndian(AUTH_VERSION);
    }

    /**
     * Stores the array reference as given, so later changes the caller makes to that array show
     * here too.
     */
    public synchronized void setCurrentAuth(int authType, byte[] authInfo) {
        currentAuthType = authType;
        currentAuthInfo = authInfo;
    }

    public synchronized int getCurrentAuthType() {
        return currentAuthType;
    }

    public synchronized byte[] getCurrentAuthInfo() {
        return currentAuthInfo;
    }
}
