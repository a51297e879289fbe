// Stand-in for the mPaaS upgrade component (not served by any registry): one package download.
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
    public final String downloadUrl;
    public final String md5;
    public final boolean isForce;
    public String filePath;

    public UpgradeDownloadRequest(String downloadUrl, String md5, boolean isForce) {
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.isForce = isForce;
    }
}
