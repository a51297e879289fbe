// Stand-in for the mPaaS camera scan service (not served by any registry). There is no camera here: a scan
// session waits until a code comes into view, which is simulated by onCodeSeen(text) (tests, a debug hook);
// the text then goes to the running session's callback on the main looper.
package com.alipay.mobile.bqcscanservice;

import android.os.Handler;
import android.os.Looper;

public final class BQCScanService {
    public interface BQCScanCallback {
        void onScanResult(String text);

        void onScanError(String error);
    }

    private static BQCScanCallback sSession;

    private BQCScanService() {
    }

    public static synchronized void startScan(BQCScanCallback callback) {
        sSession = callback;
    }

    public static synchronized void stopScan(BQCScanCallback callback) {
        if (sSession == callback) {
            sSession = null;
        }
    }

    public static synchronized boolean isScanning() {
        return sSession != null;
    }

    /** A code comes into view of the camera; returns false when no scan is running. */
    public static boolean onCodeSeen(final String text) {
        final BQCScanCallback cb;
        synchronized (BQCScanService.class) {
            cb = sSession;
        }
        if (cb == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> cb.onScanResult(text));
        return true;
    }
}
