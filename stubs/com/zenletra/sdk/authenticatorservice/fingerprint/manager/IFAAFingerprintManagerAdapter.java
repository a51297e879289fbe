// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): the fingerprint hardware. A plain device with a
// sensor and one enrolled finger.
package com.zenletra.sdk.authenticatorservice.fingerprint.manager;

import android.content.Context;

public class IFAAFingerprintManagerAdapter {
    private static IFAAFingerprintManagerAdapter instance;

    public static synchronized IFAAFingerprintManagerAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new IFAAFingerprintManagerAdapter();
        }
        return instance;
    }

    public boolean isHardwareDetected() {
        return true;
    }

    public boolean hasEnrolledFingerprints() {
        return true;
    }

    public void cancel() {
    }
}
