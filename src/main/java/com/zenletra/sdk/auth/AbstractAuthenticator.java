/*
 * Base class for an authenticator. Subclasses provide setup, capability and status queries,
 * cancellation, and the three message handlers. process is the single entry point, and it routes
 * each message to the register, authenticate or deregister handler by its type code.
 */
package com.zenletra.sdk.auth;

import android.content.Context;

import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;

/**
 * 认证器基类。process 按报文类型分发：1 注册、3 认证、4 注销。
 */
public abstract class AbstractAuthenticator {
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_AUTHENTICATE = 3;
    public static final int TYPE_DEREGISTER = 4;

    protected Context context;

    public abstract int init(Context context);

    public abstract boolean isSupported();

    public abstract String getDeviceId();

    public abstract void cancel();

    public abstract void cancel(Context context);

    public abstract AuthInfo getAuthInfo();

    public abstract int checkUserStatus(String userID);

    public abstract int getEnabled();

    public abstract int[] getIDList();

    public abstract boolean hasEnrolled();

    public abstract void startSystemEnrollManger();

    /**
     * The message must not be null. Any type other than 1, 3 or 4 falls through: no handler runs
     * and the callback is never called.
     */
    public void process(AuthenticatorMessage message, AuthenticatorCallback callback) {
        if (message.getType() == TYPE_REGISTER) {
            doRegister(message, callback);
        } else if (message.getType() == TYPE_AUTHENTICATE) {
            doAuthenticate(message, callback);
        } else if (message.getType() == TYPE_DEREGISTER) {
            doDeregister(message, callback);
        }
    }

    protected abstract void doRegister(AuthenticatorMessage message, AuthenticatorCallback callback);

    protected abstract void doAuthenticate(AuthenticatorMessage message, AuthenticatorCallback callback);

    protected abstract void doDeregister(AuthenticatorMessage message, AuthenticatorCallback callback);
}
