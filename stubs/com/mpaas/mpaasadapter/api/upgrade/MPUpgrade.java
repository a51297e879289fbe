// Stand-in for the mPaaS upgrade component (not served by any registry): the adapter over the check-version
// service (the app's own MPaaSCheckVersionServiceImpl).
package com.mpaas.mpaasadapter.api.upgrade;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    private final MPaaSCheckVersionServiceImpl mService = new MPaaSCheckVersionServiceImpl();

    public void setUpgradeCallback(MPaaSCheckVersionService.MPaaSCheckCallBack callBack) {
        mService.setMPaaSCheckCallBack(callBack);
    }

    public void checkNewVersion(Activity activity) {
        mService.checkNewVersion(activity);
    }

    public void setIntervalTime(long diff) {
        mService.setIntervalTime(diff);
    }

    public void update(ClientUpgradeRes res, UpgradeDownloadCallback callback) {
        mService.update(res, callback);
    }

    public void update(ClientUpgradeRes res) {
        mService.update(res);
    }

    public void installApk(ClientUpgradeRes res) {
        mService.installApk(res);
    }

    public String apkFilePath(ClientUpgradeRes res) {
        return mService.apkFilePath(res);
    }

    public void setForceExitCallback(UpgradeForceExitCallback callback) {
        MPaaSCheckVersionServiceImpl.setForceExitCallBack(callback);
    }
}
