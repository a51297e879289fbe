// Stand-in for the mPaaS Nebula H5 container (not served by any registry): the provider registry (by interface name) and
// named executors.
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class H5Utils {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();
    private static final Map<String, ExecutorService> EXECUTORS = new ConcurrentHashMap<>();

    private H5Utils() {
    }

    public static void setProvider(String name, Object provider) {
        if (provider == null) {
            PROVIDERS.remove(name);
        } else {
            PROVIDERS.put(name, provider);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return (T) PROVIDERS.get(name);
    }

    public static Executor getExecutor(String type) {
        return EXECUTORS.computeIfAbsent(type == null ? "NORMAL" : type, t -> Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "h5-" + t);
            th.setDaemon(true);
            return th;
        }));
    }
}
