/*
 * An Application subclass that stores itself in a static field and passes itself to AppContext. It
 * also registers one lifecycle-callbacks object and keeps it so getLifecycleCallbacks can return
 * it.
 */
package com.ralrobex.common.base;

import android.app.Application;

import com.calnolor.wheat.ability.tools.AppContext;
import com.ralrobex.common.listener.UserActivityLifecycleCallbacks;

/**
 * 应用基类：保存全局实例，并登记记录所有 Activity 状态的生命周期回调。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private final UserActivityLifecycleCallbacks lifecycleCallbacks = new UserActivityLifecycleCallbacks();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance answers null.
        instance = this;
        AppContext.init(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }
}
