// Stand-in for the mPaaS framework (not served by any registry): a registry of services by interface
// name (the upgrade, task-schedule and config services are made on first use), plus toast and progress-dialog helpers.
package com.alipay.mobile.framework;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MicroApplicationContext {
    private final Map<String, Object> mServices = new ConcurrentHashMap<>();
    private Application mApplication;
    private volatile String mProgressMessage;

    void attach(Application application) {
        mApplication = application;
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    public void registerService(String interfaceName, Object service) {
        mServices.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        Object s = mServices.get(interfaceName);
        if (s == null) {
            s = create(interfaceName);
            if (s != null) {
                Object prev = ((ConcurrentHashMap<String, Object>) mServices).putIfAbsent(interfaceName, s);
                if (prev != null) {
                    s = prev;
                }
            }
        }
        return (T) s;
    }

    public <T> T getExtServiceByInterface(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }

    private Object create(String name) {
        if (TaskScheduleService.class.getName().equals(name)) {
            return new TaskScheduleService();
        }
        if (UpdateServices.class.getName().equals(name)) {
            return new UpdateServicesImpl();
        }
        if (ConfigService.class.getName().equals(name)) {
            return new ConfigService();
        }
        return null;
    }

    public void Toast(final String msg, final int duration) {
        if (mApplication == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                android.widget.Toast.makeText(mApplication, msg, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show());
    }

    public void showProgressDialog(String msg) {
        // Only stores the message for getProgressMessage; no dialog appears, unlike the mPaaS
        // framework, which shows a progress dialog on screen.
        mProgressMessage = msg;
    }

    public void dismissProgressDialog() {
        mProgressMessage = null;
    }

    /** The message of the progress the framework would show now, null when none. */
    public String getProgressMessage() {
        return mProgressMessage;
    }
}
