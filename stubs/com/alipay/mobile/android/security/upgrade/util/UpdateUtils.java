// Stand-in for the mPaaS upgrade component (not served by any registry): checks of an upgrade answer and install.
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    /** "WIFI" asks for a Wi-Fi connection; any other value (or none) accepts every network. */
    public static boolean checkNetWorkCondition(String netType) {
        if (!"WIFI".equalsIgnoreCase(netType)) {
            return true;
        }
        Context c = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (c == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A new version needs a download URL and a version name. */
    public static boolean checkRPCDataIsValid(ClientUpgradeRes res) {
        return res != null && !TextUtils.isEmpty(res.downloadURL) && !TextUtils.isEmpty(res.upgradeVersion);
    }

    /** 2 = the package of this version is already downloaded, 0 = not yet. */
    public static int checkUpgradePackageState(ClientUpgradeRes res) {
        if (res == null) {
            return 0;
        }
        return new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath(res.upgradeVersion)).isFile() ? 2 : 0;
    }

    public static void installApk(String filePath) {
        Context c = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (c == null || TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        c.startActivity(intent);
    }
}
