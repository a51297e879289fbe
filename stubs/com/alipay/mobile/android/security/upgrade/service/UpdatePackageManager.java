// Stand-in for the mPaaS upgrade component (not served by any registry): where a downloaded package is kept.
package com.alipay.mobile.android.security.upgrade.service;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.File;

public class UpdatePackageManager {
    private static final UpdatePackageManager INSTANCE = new UpdatePackageManager();

    public static UpdatePackageManager getInstance() {
        return INSTANCE;
    }

    public String getUpgradeApkFilePath(String version) {
        Context c = LauncherApplicationAgent.getInstance().getApplicationContext();
        File dir = c == null ? new File(System.getProperty("java.io.tmpdir")) : c.getExternalFilesDir("upgrade");
        if (dir == null) {
            dir = c.getFilesDir();
        }
        return new File(dir, "upgrade_" + version + ".apk").getAbsolutePath();
    }
}
