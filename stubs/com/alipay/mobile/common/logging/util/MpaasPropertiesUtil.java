// Stand-in for the mPaaS logging library (not served by any registry): reads the mPaaS app key and workspace
// from the manifest meta-data (mpaas.appKey / mpaas.workspaceId), empty when absent.
package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MpaasPropertiesUtil {
    private MpaasPropertiesUtil() {
    }

    public static String getAppKey(Context context) {
        return meta(context, "mpaas.appKey");
    }

    public static String getWorkSpaceId(Context context) {
        return meta(context, "mpaas.workspaceId");
    }

    private static String meta(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle b = ai.metaData;
            String v = b == null ? null : b.getString(key);
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }
}
