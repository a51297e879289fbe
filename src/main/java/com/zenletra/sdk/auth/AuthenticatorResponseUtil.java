/*
 * Reads a response type, result, data string and error message from a Message's data Bundle and
 * packs them into an AuthenticatorResponse.
 */
package com.zenletra.sdk.auth;

import android.os.Bundle;
import android.os.Message;

import com.zenletra.sdk.auth.message.AuthenticatorResponse;

/**
 * 把认证器结果 Bundle（KEY_RESPONSE / KEY_RESULT / KEY_DATA / KEY_ERROR_MESSAGE）转成 AuthenticatorResponse
 */
public class AuthenticatorResponseUtil {
    public static final String KEY_RESPONSE = "KEY_RESPONSE";
    public static final String KEY_RESULT = "KEY_RESULT";
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";

    public static AuthenticatorResponse getAuthenticatorResponse(Message msg) {
        Bundle bundle = msg.getData();
        // Missing int keys read as 0 and missing string keys as null, so an empty Bundle still
        // yields a response.
        AuthenticatorResponse response = new AuthenticatorResponse(bundle.getInt(KEY_RESPONSE), bundle.getInt(KEY_RESULT));
        response.setData(bundle.getString(KEY_DATA));
        response.setErrorMessage(bundle.getString(KEY_ERROR_MESSAGE));
        return response;
    }
}
