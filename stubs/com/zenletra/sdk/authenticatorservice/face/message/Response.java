// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): builds the authenticator result bundle
// (the keys AuthenticatorResponseUtil reads) and the face response data.
package com.zenletra.sdk.authenticatorservice.face.message;

import android.os.Bundle;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.zenletra.sdk.auth.AuthenticatorResponseUtil;
import com.zenletra.sdk.authenticatorservice.message.Result;

import org.ifaa.ifaf.OperationHeader;

/**
 * Puts response, result and optional data under AuthenticatorResponseUtil's keys in a Bundle, and
 * builds face response JSON whose assertions are URL-safe Base64, or empty.
 */
public class Response {
    public static Bundle constructResultBundle(int response, int result) {
        return constructResultBundle(response, result, null);
    }

    public static Bundle constructResultBundle(int response, int result, String data) {
        Bundle bundle = new Bundle();
        bundle.putInt(AuthenticatorResponseUtil.KEY_RESPONSE, response);
        bundle.putInt(AuthenticatorResponseUtil.KEY_RESULT, result);
        bundle.putString(AuthenticatorResponseUtil.KEY_DATA, data);
        return bundle;
    }

    public static String makeResponseData(String deviceModel, OperationHeader header, Result result) {
        JsonObject json = new JsonObject();
        json.addProperty("deviceModel", deviceModel);
        json.addProperty("op", header == null ? null : header.getOp());
        json.addProperty("assertions", result.getData() == null ? "" : Base64.encodeToString(result.getData(), Base64.URL_SAFE | Base64.NO_WRAP));
        return json.toString();
    }
}
