// Stand-in for the mPaaS upgrade component (not served by any registry): strings of the component's resources.
package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class ResourcesUtil {
    private ResourcesUtil() {
    }

    public static String getString(int id) {
        Context c = LauncherApplicationAgent.getInstance().getApplicationContext();
        return c == null ? "" : c.getString(id);
    }
}
