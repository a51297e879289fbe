// Stand-in for the mPaaS logging library (not served by any registry): reads VERSION_NAME of a BuildConfig class
// when it is present, else an empty string.
package com.alipay.mobile.common.logging.api.utils;

public final class SdkVersionUtil {
    private SdkVersionUtil() {
    }

    public static String getVersion(String buildConfigClass) {
        try {
            Object v = Class.forName(buildConfigClass).getField("VERSION_NAME").get(null);
            return v == null ? "" : v.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
