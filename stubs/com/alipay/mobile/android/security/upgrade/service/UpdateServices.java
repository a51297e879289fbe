// Stand-in for the mPaaS upgrade component (not served by any registry): the download/install service.
package com.alipay.mobile.android.security.upgrade.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface UpdateServices {
    boolean isUpdating();

    void update(String downloadUrl, String md5, boolean isForce, Bundle extParam);

    void update(String downloadUrl, String md5, boolean isForce, Bundle extParam, UpgradeDownloadCallback callback);

    void updateCacheJustForRetry(ClientUpgradeRes res);

    void updateUpgradeInfoCacheForSilent(ClientUpgradeRes res);

    void reInitUpdateDialog();

    void alert(Activity activity, Drawable icon, String title, String msg, String positive,
               DialogInterface.OnClickListener positiveListener, String negative,
               DialogInterface.OnClickListener negativeListener, DialogInterface.OnKeyListener keyListener,
               boolean cancelable, Bundle extParam);
}
