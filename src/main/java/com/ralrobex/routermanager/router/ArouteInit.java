/*
 * Holds one shared instance whose init starts ARouter with the application.
 */
package com.ralrobex.routermanager.router;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 阿里路由工具类
 */
public class ArouteInit {

    private ArouteInit() {
    }

    /**
     * Creates the instance on the first call. The second check inside the class lock stops a
     * waiting thread from creating another instance.
     */
    public static ArouteInit getInstance() {
        if (instance == null) {
            synchronized (ArouteInit.class) {
                if (instance == null) {
                    instance = new ArouteInit();
                }
            }
        }

        return instance;
    }

    private static ArouteInit instance;

    private static String TAG = "ArouteInit";

    /**
     * @param application 初始化 ArouteInit
     */
    public void init(Application application) {
        // Startup exceptions are only logged, so the caller carries on even if ARouter failed to
        // start.
        try {
            ARouter.init(application);
        } catch (Exception e) {
            Log.e(TAG, "路由初始化异常： " + e.getLocalizedMessage());
        }
    }
}
