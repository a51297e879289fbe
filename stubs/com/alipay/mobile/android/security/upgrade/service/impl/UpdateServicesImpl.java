// Stand-in for the mPaaS upgrade component (not served by any registry): the download service. There is no
// package server here: a download reports prepare, its progress and then fails with "no package" unless a file for the
// version is already present, which is then reported finished. The alert is a plain AlertDialog.
package com.alipay.mobile.android.security.upgrade.service.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;

public class UpdateServicesImpl implements UpdateServices {
    public static UpgradeForceExitCallback upgradeForceExitCallback;

    private volatile boolean mUpdating;
    private ClientUpgradeRes mRetryCache;
    private ClientUpgradeRes mSilentCache;

    @Override
    public boolean isUpdating() {
        return mUpdating;
    }

    @Override
    public void update(String downloadUrl, String md5, boolean isForce, Bundle extParam) {
        update(downloadUrl, md5, isForce, extParam, null);
    }

    @Override
    public void update(String downloadUrl, String md5, boolean isForce, Bundle extParam, final UpgradeDownloadCallback callback) {
        final UpgradeDownloadRequest request = new UpgradeDownloadRequest(downloadUrl, md5, isForce);
        String version = extParam == null ? null : extParam.getString("update_version");
        request.filePath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(version);
        mUpdating = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onPrepare(request);
                callback.onProgress(request, 0);
            }
            mUpdating = false;
            if (new File(request.filePath).isFile()) {
                if (callback != null) {
                    callback.onProgress(request, 100);
                    callback.onFinish(request, request.filePath);
                }
            } else if (callback != null) {
                callback.onFailed(request, -1, "no package");
            }
        });
    }

    @Override
    public void updateCacheJustForRetry(ClientUpgradeRes res) {
        mRetryCache = res;
    }

    @Override
    public void updateUpgradeInfoCacheForSilent(ClientUpgradeRes res) {
        mSilentCache = res;
    }

    @Override
    public void reInitUpdateDialog() {
    }

    @Override
    public void alert(Activity activity, Drawable icon, String title, String msg, String positive,
                      DialogInterface.OnClickListener positiveListener, String negative,
                      DialogInterface.OnClickListener negativeListener, DialogInterface.OnKeyListener keyListener,
                      boolean cancelable, Bundle extParam) {
        new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener)
                .setOnKeyListener(keyListener).setCancelable(cancelable).show();
    }
}
