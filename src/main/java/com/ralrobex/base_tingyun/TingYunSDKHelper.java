/*
 * Starts the TingYun NBSAppAgent with a fixed license key, redirect host and start option, and
 * passes a user identifier to the same agent.
 */
package com.ralrobex.base_tingyun;

import android.content.Context;

import com.networkbench.agent.impl.NBSAppAgent;

public class TingYunSDKHelper {

    private static final String TAG = "TingYunSDKHelper";
    private static final String LICENSE_KEY = "YOUR_TINGYUN_LICENSE_KEY";
    private static final String REDIRECT_HOST = "wkrt.tingyun.com";

    public static void init(Context context) {
        // The application context is passed rather than the caller's context, so the agent gets a
        // context tied to the whole app and not to one Activity.
        NBSAppAgent.setLicenseKey(LICENSE_KEY).setRedirectHost(REDIRECT_HOST)
                .setStartOption(5).start(context.getApplicationContext());
    }

    public static void setUserIdentifier(String uId) {
        NBSAppAgent.setUserIdentifier(uId);
    }
}
