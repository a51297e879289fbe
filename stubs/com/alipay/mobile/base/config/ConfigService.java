// Stand-in for the mPaaS framework (not served by any registry): switch configuration kept in memory
// (no remote config here).
package com.alipay.mobile.base.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigService {
    private static final Map<String, String> CONFIG = new ConcurrentHashMap<>();

    public String getConfig(String key) {
        return key == null ? null : CONFIG.get(key);
    }

    public static void putConfig(String key, String value) {
        if (value == null) {
            CONFIG.remove(key);
        } else {
            CONFIG.put(key, value);
        }
    }
}
