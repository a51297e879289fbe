// Stand-in for the mPaaS upgrade component (not served by any registry): monitor logs into the mPaaS log store.
package com.alipay.mobile.android.security.upgrade.log;

import android.util.Log;

import java.util.Map;

public final class LoggerUtils {
    private LoggerUtils() {
    }

    public static void writeUpdateMonitorLog(String a, String b, String c, String d, String e) {
        Log.i("UpgradeMonitor", a + "|" + b + "|" + c + "|" + d + "|" + e);
    }

    public static void writeUpdateMonitorLog(String a, String b, String c, Map<String, String> ext) {
        Log.i("UpgradeMonitor", a + "|" + b + "|" + c + "|" + ext);
    }
}
