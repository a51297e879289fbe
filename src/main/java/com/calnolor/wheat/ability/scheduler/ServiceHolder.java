/*
 * Binds service interfaces to implementation classes and creates each implementation lazily.
 * registerService checks and stores the binding, and getService builds one instance per interface
 * on first use. The two maps are shared across threads and changed together: registering again
 * discards the cached instance so the next getService builds the new class.
 */
package com.calnolor.wheat.ability.scheduler;

import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps a service interface to its implementation class. The implementation is created on the first
 * getService and that one instance is handed out afterwards.
 */
public class ServiceHolder {

    private static final String TAG = "ServiceHolder";

    /**
     * Interface to implementation class, as registered.
     */
    private Map<Class<? extends IService>, Class<? extends IService>> serviceClasses = new ConcurrentHashMap<>();
    /**
     * Interface to the one created instance. A key is present only after a successful getService.
     */
    private Map<Class<? extends IService>, IService> services = new ConcurrentHashMap<>();

    protected void registerService(
            Class<? extends IService> serviceClazz, Class<? extends IService> implClazz) {
        if (serviceClazz == null || implClazz == null) {
            Logger.w(TAG, "registerService failed, service or impl class is null");
            return;
        }
        // This check ensures a created instance can later be cast to the requested interface.
        if (!serviceClazz.isAssignableFrom(implClazz)) {
            Logger.w(TAG, "registerService failed, " + implClazz.getName() + " does not implement "
                    + serviceClazz.getName());
            return;
        }
        serviceClasses.put(serviceClazz, implClazz);
        // A new binding drops the instance of an earlier one.
        services.remove(serviceClazz);
    }

    /**
     * Returns null, after logging, for a service nobody registered.
     */
    protected <S extends IService> S getService(Class<S> clazz) {
        if (clazz == null) {
            return null;
        }
        // Lock-free fast path for services that are already created.
        IService service = services.get(clazz);
        if (service == null) {
            // Re-checking under the lock means two threads racing on the first call create only
            // one instance.
            synchronized (this) {
                service = services.get(clazz);
                if (service == null) {
                    Class<? extends IService> implClazz = serviceClasses.get(clazz);
                    if (implClazz == null) {
                        Logger.w(TAG, "getService failed, no impl registered for " + clazz.getName());
                        return null;
                    }
                    // Yields null if creation fails or the result is not an IService.
                    service = CastUtils.cast(ReflectionUtils.newInstance(implClazz), IService.class);
                    // A failed creation is not cached, so the next getService tries again.
                    if (service == null) {
                        Logger.w(TAG, "getService failed, cannot create " + implClazz.getName());
                        return null;
                    }
                    services.put(clazz, service);
                }
            }
        }
        // Narrows the stored instance to the requested interface. The assignability check at
        // registration makes this succeed for a registered binding.
        return CastUtils.cast(service, clazz);
    }
}
