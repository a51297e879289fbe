// Stand-in for the mPaaS common info library (not served by any registry): the running app's version.
package com.alipay.mobile.common.info;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getmProductVersion() {
        Context c = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (c == null) {
            return "";
        }
        try {
            String v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }
}
