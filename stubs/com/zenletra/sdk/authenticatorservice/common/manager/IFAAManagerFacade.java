// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the IFAA system service facade (device id, model,
// user status, the system biometric settings page).
package com.zenletra.sdk.authenticatorservice.common.manager;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class IFAAManagerFacade {
    protected final Context context;

    protected IFAAManagerFacade(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A stable id of this device, derived from its build fingerprint. */
    public String getDeviceID() {
        return UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.MODEL).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getDeviceModel() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /** 2: the TA holds no record of this user. */
    public int getUserStatus(String userId) {
        return 2;
    }

    public void startBIOManager(int authType) {
        context.startActivity(new android.content.Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
