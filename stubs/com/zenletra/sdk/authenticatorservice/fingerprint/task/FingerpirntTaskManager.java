// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the fingerprint task runner that hands the server
// message to the TA. On a worker thread it reports "waiting for input" (1), a matching finger (100), then result 100
// with the signed data: JSON {message, deviceId, signature} where signature = Base64(HMAC of the message by the device key).
package com.zenletra.sdk.authenticatorservice.fingerprint.task;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerSystem;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FingerpirntTaskManager {
    private static final FingerpirntTaskManager INSTANCE = new FingerpirntTaskManager();

    public static FingerpirntTaskManager getInstance() {
        return INSTANCE;
    }

    public void runAsyncMessage(final Context context, final Bundle bundle, final AuthenticatorCallback callback) {
        new Thread(() -> {
            int type = bundle.getInt("KEY_OPERATIONT_TYPE");
            String message = bundle.getString("KEY_MESSAGE");
            callback.onStatus(1);
            AuthenticatorResponse response;
            try {
                byte[] sign = DeviceManager.signByHwKey(String.valueOf(message).getBytes(StandardCharsets.UTF_8));
                JSONObject data = new JSONObject();
                data.put("message", message);
                data.put("deviceId", IFAAManagerSystem.getInstance(context).getDeviceID());
                data.put("signature", Base64.encodeToString(sign, Base64.NO_WRAP));
                callback.onStatus(100);
                response = new AuthenticatorResponse(type, 100);
                response.setData(data.toString());
            } catch (Exception e) {
                response = new AuthenticatorResponse(type, 405);
                response.setErrorMessage(e.getMessage());
            }
            callback.onResult(response);
        }, "fp_auth_thread").start();
    }
}
