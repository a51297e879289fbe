// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the SDK entry that describes this device's
// authenticator to the server (JSON {deviceModel, deviceId, version}).
package com.zenletra.sdk.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerSystem;

public class AuthenticatorManager {
    public static String getAuthData(Context context, String extra) {
        IFAAManagerSystem manager = IFAAManagerSystem.getInstance(context);
        JsonObject json = new JsonObject();
        json.addProperty("deviceModel", manager.getDeviceModel());
        json.addProperty("deviceId", manager.getDeviceID());
        json.addProperty("version", 2);
        return json.toString();
    }
}
