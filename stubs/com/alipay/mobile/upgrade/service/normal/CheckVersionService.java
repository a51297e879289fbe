// Stand-in for the mPaaS upgrade component (not served by any registry): the "about page" check-version API.
package com.alipay.mobile.upgrade.service.normal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface CheckVersionService {
    void checkNewVersion(Activity activity, Drawable drawable);

    int checkHasNewVersion();

    ClientUpgradeRes getClientUpgradeRes();
}
