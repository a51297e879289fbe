// Stand-in for the IDaaS phone-login SDK (com.idsmanager.tallario, not served by any registry): plain sign-in stand-in
// over the app's own tallario glue (LoginTokenManager), the CiamApi stand-in and the carrier-auth stand-in; no outside
// host is called.
package com.idsmanager.tallario.config;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/** Configures the carrier auth page before it is shown. */
public abstract class BaseUIConfig {
    public Activity mActivity;
    public Context mContext;

    public BaseUIConfig(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity == null ? null : activity.getApplicationContext();
    }

    public abstract void configAuthPage(PhoneNumberAuthHelper authHelper);
}
