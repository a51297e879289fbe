// Stand-in for the mPaaS upgrade component (not served by any registry): picks the package URL and md5.
package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public final class UpgradeCpuSelectorHelper {
    private UpgradeCpuSelectorHelper() {
    }

    public static String getDownloadURL(ClientUpgradeRes res) {
        return res == null ? null : res.downloadURL;
    }

    public static String getFullMd5(ClientUpgradeRes res) {
        return res == null ? null : res.fullMd5;
    }
}
