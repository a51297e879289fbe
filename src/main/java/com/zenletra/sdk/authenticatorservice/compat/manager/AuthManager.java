/*
 * Singleton that drives one PIN or gesture request. registerCallback stores the request type, its
 * JSON data and the callback, and later doRegister, doAuthenticate, doUnRegister or doError sends
 * an AuthenticatorResponse to that callback. The request JSON is read as an IFAF message, and its
 * signed identify data is decoded from URL-safe Base64 into the TLV request bytes. Success is
 * reported as result 100 with the response in URL-safe Base64 without line wraps, and any
 * exception becomes result 101 with its message. If no callback is registered, respond sends
 * nothing.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.AuthRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.AuthResponseParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.RegRequestParam;
import com.zenletra.sdk.authenticatorservice.compat.entity.params.RegResponseParam;

import org.ifaa.ifaf.message.IFAFMessage;

/**
 * PIN / 手势认证器：保存一次请求的类型、数据与回调；界面验证后由 doRegister（先为 token 生成用户密钥对）/
 * doAuthenticate 生成签名响应，doError 报告错误码。
 */
public class AuthManager {
    private static AuthManager instance;
    private Context context;
    private int type;
    private String data;
    private AuthenticatorCallback callback;

    private AuthManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used, and it is reduced to the application context so the
     * static instance does not hold an Activity.
     */
    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    /**
     * Returns null until the Context overload has created the instance.
     */
    public static synchronized AuthManager getInstance() {
        return instance;
    }

    /**
     * Overwrites any earlier request, and returns false when the callback is null, in which case
     * later responses are dropped.
     */
    public synchronized boolean registerCallback(int type, String data, AuthenticatorCallback callback) {
        this.type = type;
        this.data = data;
        this.callback = callback;
        return callback != null;
    }

    /**
     * If data is null or lacks the expected fields, this throws, and the do methods turn that into
     * result 101.
     */
    private byte[] requestInfo() {
        IFAFMessage ifafMessage = new Gson().fromJson(data, IFAFMessage.class);
        return Base64.decode(ifafMessage.getSignedData().getIdentifyData(), Base64.URL_SAFE);
    }

    private void respond(int result, String responseData, String errorMessage) {
        // Reads the callback into a local once, so the null check and the call always use the same
        // object.
        AuthenticatorCallback cb = callback;
        if (cb == null) {
            return;
        }
        AuthenticatorResponse response = new AuthenticatorResponse(type, result);
        response.setData(responseData);
        response.setErrorMessage(errorMessage);
        cb.onResult(response);
    }

    public void doAuthenticate() {
        try {
            // Parses the request and builds the signed response in one expression, so a parse
            // failure (code 1001) lands in the catch as result 101.
            byte[] encoded = new AuthResponseParam(context, new AuthRequestParam(requestInfo())).genResponseEncode();
            respond(100, Base64.encodeToString(encoded, Base64.URL_SAFE | Base64.NO_WRAP), null);
        } catch (Exception e) {
            respond(101, null, e.getMessage());
        }
    }

    public void doRegister() {
        try {
            RegRequestParam request = new RegRequestParam(requestInfo());
            // genKeyPair is skipped when isKeyEntry already reports a key for this token, and is
            // called with an ECDSA P-256 key type otherwise.
            if (!UserManager.isKeyEntry(request.getToken())) {
                UserManager.genKeyPair(request.getToken(), KeyType.KEY_ECDSA256);
            }
            byte[] encoded = new RegResponseParam(context, request).genResponseEncode();
            respond(100, Base64.encodeToString(encoded, Base64.URL_SAFE | Base64.NO_WRAP), null);
        } catch (Exception e) {
            respond(101, null, e.getMessage());
        }
    }

    /**
     * Sends success with no data and no message, and nothing is removed here.
     */
    public void doUnRegister() {
        respond(100, null, null);
    }

    /**
     * Passes the caller's error code straight through as the result, unlike the fixed 101 used for
     * exceptions.
     */
    public void doError(int errorCode, String errorMessage) {
        respond(errorCode, null, errorMessage);
    }
}
