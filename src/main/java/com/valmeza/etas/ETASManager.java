/*
 * Exposes the fixed PIN attempt count and a cancel helper that cancels through the authenticator
 * of a new IfaaBaseInfo set to the given auth type.
 */
package com.valmeza.etas;

import android.app.Activity;

/**
 * ETAS 入口：取消进行中的认证、PIN 认证允许的次数
 */
public class ETASManager {
    private static final int AUTH_NUMBER = 5;

    public static int getAuthNumber() {
        return AUTH_NUMBER;
    }

    /**
     * Each call builds a fresh IfaaBaseInfo, so getAuthenticator creates and init()s a new
     * authenticator before cancel runs on it.
     */
    public static void ifaaCancel(Activity activity, IfaaBaseInfo.IFAAAuthTypeEnum authType) {
        IfaaBaseInfo info = new IfaaBaseInfo(activity);
        info.setAuthType(authType);
        info.getAuthenticator().cancel(activity);
    }
}
