// Stand-in for the mPaaS upgrade component (not served by any registry): the download service. A download fetches the
// package from its URL (the release's, served by the API replacement here) into the version's file on a background
// thread, reporting prepare, its progress and then finish, and hands the file to the installer; an unreachable package
// is reported failed. The alert is a plain AlertDialog.
package com.alipay.mobile.android.security.upgrade.service.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
        new Thread(() -> {
            if (callback != null) {
                callback.onPrepare(request);
                callback.onProgress(request, 0);
            }
            try {
                download(request, callback);
                mUpdating = false;
                if (callback != null) {
                    callback.onFinish(request, request.filePath);
                }
                UpdateUtils.installApk(request.filePath);
            } catch (IOException e) {
                mUpdating = false;
                new File(request.filePath).delete();
                if (callback != null) {
                    callback.onFailed(request, -1, String.valueOf(e));
                }
            }
        }, "upgrade-download").start();
    }

    /** Writes the package at the request's URL to its file, reporting the progress in percent. */
    private static void download(UpgradeDownloadRequest request, UpgradeDownloadCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.downloadUrl).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        long total = connection.getContentLengthLong();
        new File(request.filePath).getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(request.filePath)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (callback != null && total > 0) {
                    callback.onProgress(request, (int) (done * 100 / total));
                }
            }
        } finally {
            connection.disconnect();
        }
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
