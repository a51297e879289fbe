/*
 * Static holder for app identity strings. They are set through setAppInfo and read through the
 * getters, and every getter returns null until setAppInfo has run.
 */
package com.ralrobex.svideo.base.http;

/**
 * 特效资源服务：保存请求时携带的应用信息
 */
public class EffectService {
    private static String appName;
    private static String packageName;
    private static String versionName;
    private static String versionCode;

    public static void setAppInfo(String name, String pkg, String version, Object code) {
        appName = name;
        packageName = pkg;
        versionName = version;
        // The code can be any object and is stored as its string form, so 12 becomes "12" and null
        // becomes "null".
        versionCode = String.valueOf(code);
    }

    public static String getAppName() { return appName; }
    public static String getPackageName() { return packageName; }
    public static String getVersionName() { return versionName; }
    public static String getVersionCode() { return versionCode; }
}
