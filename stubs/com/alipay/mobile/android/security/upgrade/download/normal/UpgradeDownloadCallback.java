// Stand-in for the mPaaS upgrade component (not served by any registry): download progress events.
package com.alipay.mobile.android.security.upgrade.download.normal;

public interface UpgradeDownloadCallback {
    void onPrepare(UpgradeDownloadRequest request);

    void onProgress(UpgradeDownloadRequest request, int progress);

    void onLoadNotificationConfig(UpgradeDownloadRequest request);

    void onCancel(UpgradeDownloadRequest request);

    void onFinish(UpgradeDownloadRequest request, String filePath);

    void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMessage);
}
