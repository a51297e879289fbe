// Stand-in for the mPaaS framework (not served by any registry): config switches, read from the same
// in-memory store as ConfigService.
package com.mpaas.configservice.adapter.api;

import com.alipay.mobile.base.config.ConfigService;

public final class MPConfigService {
    private MPConfigService() {
    }

    public static String getConfig(String key) {
        return new ConfigService().getConfig(key);
    }
}
