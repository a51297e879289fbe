// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
// Registration and log settings are kept; nothing is checked.
package com.aliyun.svideosdk;

import android.content.Context;

public class AlivcSdkCore {
    public enum AlivcLogLevel { AlivcLogClose, AlivcLogError, AlivcLogWarn, AlivcLogInfo, AlivcLogDebug, AlivcLogVerbose }

    public enum AlivcDebugLoggerLevel { AlivcDLClose, AlivcDLNormal, AlivcDLAll }

    private static boolean registered;
    private static AlivcLogLevel logLevel = AlivcLogLevel.AlivcLogWarn;
    private static AlivcDebugLoggerLevel debugLoggerLevel = AlivcDebugLoggerLevel.AlivcDLClose;
    private static String logPath;

    public static void register(Context context) { registered = true; }
    public static boolean isRegistered() { return registered; }
    public static void setLogLevel(AlivcLogLevel level) { logLevel = level; }
    public static void setDebugLoggerLevel(AlivcDebugLoggerLevel level) { debugLoggerLevel = level; }
    public static void setLogPath(String path) { logPath = path; }
    public static String getLogPath() { return logPath; }
}
