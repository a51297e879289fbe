// Stand-in for the mPaaS upgrade component (not served by any registry): the check-version service API with
// its result callback.
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public abstract class MPaaSCheckVersionService {
    public interface MPaaSCheckCallBack {
        void startCheck();

        void isUpdating();

        void onException(Throwable throwable);

        void dealDataInValid(Activity activity, ClientUpgradeRes res);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes res);

        void alreadyDownloaded(Activity activity, ClientUpgradeRes res, boolean isForce);

        void showUpgradeDialog(Activity activity, ClientUpgradeRes res, boolean isForce);

        void onLimit(Activity activity, ClientUpgradeRes res, String msg);
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);

    public abstract void checkNewVersion(Activity activity);

    public abstract void setIntervalTime(long diff);

    public abstract void setMPaaSCheckCallBack(MPaaSCheckCallBack callBack);

    public abstract void installApk(String filePath);

    public abstract void installApk(ClientUpgradeRes res);

    public abstract void update(ClientUpgradeRes res);

    public abstract void update(ClientUpgradeRes res, UpgradeDownloadCallback callback);

    public abstract String apkFilePath(ClientUpgradeRes res);
}
