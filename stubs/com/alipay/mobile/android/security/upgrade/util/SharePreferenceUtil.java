// Stand-in for the mPaaS upgrade component (not served by any registry): upgrade bookkeeping in preferences.
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class SharePreferenceUtil {
    private static final String SP = "mpaas_upgrade_info";

    private SharePreferenceUtil() {
    }

    private static SharedPreferences sp() {
        Context c = LauncherApplicationAgent.getInstance().getApplicationContext();
        return c == null ? null : c.getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public static void setUpgradeVersion(String version) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString("upgrade_version", version).apply();
        }
    }

    public static String getUpgradeVersion() {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.getString("upgrade_version", null);
    }

    public static void setClickInstallCurrentVersion(String version) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString("click_install_current_version", version).apply();
        }
    }

    public static void setClickUpgradeTargetVersion(String version, int from) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString("click_upgrade_target_version", version).putInt("click_upgrade_from", from).apply();
        }
    }
}
