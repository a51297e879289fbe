// Stand-in for the mPaaS framework (not served by any registry): holds the application and its
// MicroApplicationContext (the service registry the mPaaS code looks services up in).
package com.alipay.mobile.framework;

import android.app.Application;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private Application mApplication;
    private final MicroApplicationContext mContext = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public void attach(Application application) {
        mApplication = application;
        mContext.attach(application);
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mContext;
    }
}
