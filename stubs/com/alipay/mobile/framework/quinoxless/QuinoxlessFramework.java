// Stand-in for the mPaaS Quinoxless framework (not served by any registry). setup() records the application and
// the callback and hands the application to LauncherApplicationAgent; the callback's onPostInit runs once, on the
// main looper after the current message (that is after Application.onCreate), or at once when init() is called first.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class QuinoxlessFramework {
    private static Application sApplication;
    private static IInitCallback sCallback;
    private static boolean sPostInitDone;

    private QuinoxlessFramework() {
    }

    public static void setup(Application application, IInitCallback callback) {
        synchronized (QuinoxlessFramework.class) {
            sApplication = application;
            sCallback = callback;
            sPostInitDone = false;
        }
        LauncherApplicationAgent.getInstance().attach(application);
        new Handler(Looper.getMainLooper()).post(QuinoxlessFramework::runPostInit);
    }

    /** Finishes the framework start now (when onCreate calls it) instead of after the current message. */
    public static void init() {
        runPostInit();
    }

    public static synchronized boolean isPostInitDone() {
        return sPostInitDone;
    }

    public static synchronized Application getApplication() {
        return sApplication;
    }

    private static void runPostInit() {
        IInitCallback cb;
        synchronized (QuinoxlessFramework.class) {
            if (sPostInitDone || sCallback == null) {
                return;
            }
            sPostInitDone = true;
            cb = sCallback;
        }
        cb.onPostInit();
    }
}
