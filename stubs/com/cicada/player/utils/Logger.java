// Stand-in for the video player SDK's native logger (the player SDK is not served by any registry):
// keeps the console-log switch and the level, writes nothing itself.
package com.cicada.player.utils;

import android.content.Context;

public class Logger {

    public enum LogLevel { AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING, AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG, AF_LOG_LEVEL_TRACE }

    private static Logger instance;
    private boolean consoleLog = true;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    private Logger() {
    }

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        consoleLog = enable;
    }

    public boolean isConsoleLogEnabled() {
        return consoleLog;
    }

    public void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public LogLevel getLogLevel() {
        return level;
    }
}
