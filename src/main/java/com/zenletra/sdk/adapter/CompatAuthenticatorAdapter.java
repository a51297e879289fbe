/*
 * Adapts the compat authenticator stack (`IFAAManagerCompat` plus the `AuthManager` singleton) to
 * the `AbstractAuthenticator` contract. Support depends on `AuthManager` being present and on
 * `EtasKeystore` reporting support. Register and authenticate first hand the caller's callback to
 * `AuthManager`, then open the PIN or gesture screen that matches the message's auth type.
 * Deregister pulls a token out of the message's signed identify data, drops the stored password
 * handle for it and then unregisters through `AuthManager`. Cancel and system enrollment are not
 * offered and only log an error.
 */
package com.zenletra.sdk.adapter;

import android.content.Context;
import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.google.gson.Gson;
import com.zenletra.sdk.auth.AbstractAuthenticator;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerCompat;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerFacade;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.BaseRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.authenticatorservice.compat.manager.PwdHandleManager;
import com.zenletra.sdk.authenticatorservice.pin.manager.GestureViewManager;
import com.zenletra.sdk.authenticatorservice.pin.manager.PinViewManager;
import com.zenletra.sdk.util.DeviceUtils;
import com.zenletra.sdk.util.StringUtils;

import org.ifaa.ifaf.message.IFAFMessage;

public class CompatAuthenticatorAdapter extends AbstractAuthenticator {

    private static final String TAG = "compatAuthAdapter";

    /**
     * Both managers are fetched once in the constructor and shared by every call on this adapter.
     */
    private IFAAManagerFacade ifaaManager;
    private AuthManager authManager;

    /**
     * Starts empty so the first `getDeviceId` call queries the manager; a blank result is queried
     * again on the next call.
     */
    private String deviceId = "";
    /**
     * Reported back unchanged as the first field of `getAuthInfo`.
     */
    private int authType;

    public CompatAuthenticatorAdapter(Context context, int authType) {
        // Stores the application context in the inherited `context` field, so the view managers
        // opened later do not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.authType = authType;
        ifaaManager = IFAAManagerCompat.getInstance(context);
        authManager = AuthManager.getInstance(context);
        AuthenticatorLOG.info(TAG, "IFAAManager CompatAuthenticatorAdapter launching");
    }

    @Override
    public int init(Context context) {
        // Needs no setup; everything is obtained in the constructor, so this always returns 0.
        return 0;
    }

    @Override
    public boolean isSupported() {
        if (authManager == null) {
            return false;
        }
        // Keystore support is required on top of a non-null `AuthManager`; either missing makes
        // the adapter unsupported.
        if (!EtasKeystore.isSupport()) {
            return false;
        }
        return true;
    }

    @Override
    public synchronized String getDeviceId() {
        if (StringUtils.isBlank(deviceId)) {
            deviceId = ifaaManager.getDeviceID();
        }
        return deviceId;
    }

    @Override
    public void cancel() {
        AuthenticatorLOG.error(TAG, "CompatAuthenticatorAdapter is not support cancel() func");
    }

    @Override
    public void cancel(Context context) {
        AuthenticatorLOG.error(TAG, "CompatAuthenticatorAdapter is not support cancel(context) func");
    }

    @Override
    public AuthInfo getAuthInfo() {
        // The fourth-from-last argument always comes from `DeviceUtils`; the last one prefers the
        // manager's model and falls back to `DeviceUtils` when the manager is null.
        return new AuthInfo(authType, 100, 2, 20, DeviceUtils.getDeviceModel(), ifaaManager != null ? ifaaManager.getDeviceModel() : DeviceUtils.getDeviceModel());
    }

    @Override
    public synchronized int checkUserStatus(String userID) {
        // Passes the ID straight through with no blank check, unlike the fingerprint adapter.
        return ifaaManager.getUserStatus(userID);
    }

    @Override
    public int getEnabled() {
        return 0;
    }

    @Override
    public int[] getIDList() {
        return new int[0];
    }

    @Override
    public boolean hasEnrolled() {
        // Always reports enrolled, since the PIN and gesture flows enroll through their own
        // screens rather than a system list.
        return true;
    }

    @Override
    public void startSystemEnrollManger() {
        AuthenticatorLOG.error(TAG, "CompatAuthenticatorAdapter is not support startSystemEnrollManger() func");
    }

    /**
     * Parses the JSON into an `IFAFMessage`, URL-safe Base64-decodes the signed identify data, and
     * lets `BaseRequestParam` extract the token bytes. Parse failures raised as
     * `AuthenticatorException` are reported through `AuthManager.doError(101, ...)` and leave the
     * result null. Other exceptions are not caught here.
     */
    private String parseToken(String data) {
        String token = null;
        try {
            IFAFMessage ifafMessage = new Gson().fromJson(data, IFAFMessage.class);
            byte[] info = Base64.decode(ifafMessage.getSignedData().getIdentifyData(), Base64.URL_SAFE);
            BaseRequestParam requestParam = new BaseRequestParam(info);
            token = new String(requestParam.getToken());
            // An empty token is reported but still returned; the caller's `isNotEmpty` check is
            // what stops the deregistration.
            if (StringUtils.isEmpty(token)) {
                authManager.doError(101, "token is missing");
            }
        } catch (AuthenticatorException ae) {
            AuthenticatorLOG.error(TAG, ae.getMessage());
            authManager.doError(101, ae.getMessage());
        }
        return token;
    }

    @Deprecated
    @Override
    protected void doRegister(AuthenticatorMessage message, AuthenticatorCallback callback) {
        // The callback is handed to `AuthManager` and never invoked directly here. If
        // `registerCallback` returns false, the method ends with no response.
        if (authManager.registerCallback(message.getType(), message.getData(), callback)) {
            String userId = message.getUserId();
            String transType = message.getTransType();
            // With an empty user ID or transaction type, no screen is opened and nothing further
            // happens here.
            if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(transType)) {
                if (message.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN) {
                    PinViewManager.getInstance(context).startRegister(userId, transType);
                } else if (message.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE) {
                    // The third argument `true` opens the gesture lock in register mode;
                    // `doAuthenticate` passes `false` for verification.
                    GestureViewManager.getInstance(context).startGestureLock(userId, transType, true);
                }
            }
        }
    }

    @Deprecated
    @Override
    protected void doAuthenticate(AuthenticatorMessage message, AuthenticatorCallback callback) {
        if (authManager.registerCallback(message.getType(), message.getData(), callback)) {
            String userId = message.getUserId();
            String transType = message.getTransType();
            if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(transType)) {
                if (message.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN) {
                    PinViewManager.getInstance(context).startAuthenticate(userId, transType);
                } else if (message.getAuthType() == IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_GESTURE) {
                    GestureViewManager.getInstance(context).startGestureLock(userId, transType, false);
                }
            }
        }
    }

    @Deprecated
    @Override
    protected void doDeregister(AuthenticatorMessage message, AuthenticatorCallback callback) {
        if (authManager.registerCallback(message.getType(), message.getData(), callback)) {
            String token = parseToken(message.getData());
            if (StringUtils.isNotEmpty(token)) {
                // The password handle is removed before `doUnRegister` is called. `getBytes()`
                // uses the platform default charset to turn the token back into bytes.
                PwdHandleManager pwdHandleManager = new PwdHandleManager(context, token.getBytes());
                pwdHandleManager.removedPasswordHandle();
                authManager.doUnRegister();
            }
        }
    }

}
