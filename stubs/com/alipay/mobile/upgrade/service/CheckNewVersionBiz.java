// Stand-in for the mPaaS upgrade component (not served by any registry): the upgrade RPC. No upgrade server is
// reachable here, so it answers "no new version" (201) unless a release was published with setRelease whose newest
// version is above the version of the asking app.
package com.alipay.mobile.upgrade.service;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class CheckNewVersionBiz {
    private static volatile ClientUpgradeRes sRelease;

    /** Publishes the answer the next checks give (null = back to "no new version"). */
    public static void setRelease(ClientUpgradeRes release) {
        sRelease = release;
    }

    public ClientUpgradeRes checkNewVersion() {
        ClientUpgradeRes r = sRelease;
        if (r != null && r.newestVersion != null && newer(r.newestVersion, clientVersion())) {
            return r;
        }
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = 201;
        res.memo = "no new version";
        res.netType = "ALL";
        return res;
    }

    /** The version name of the asking app ("" when unknown). */
    private static String clientVersion() {
        Context c = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Dotted versions compared number by number ("1.10" is above "1.9"): is release above client? */
    private static boolean newer(String release, String client) {
        String[] a = release.split("\\.");
        String[] b = client.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
