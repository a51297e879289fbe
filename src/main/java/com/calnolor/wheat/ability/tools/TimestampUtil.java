/*
 * Writes debug log lines tagged "Timestamp" marking when a request is sent and when its response
 * arrives, each stamped with the current wall-clock milliseconds.
 */
package com.calnolor.wheat.ability.tools;

/**
 * Logs the time points of HTTP requests.
 */
public final class TimestampUtil
{
    private static final String TAG = "Timestamp";

    private TimestampUtil()
    {
    }

    public static void httpSend(String msg)
    {
        Logger.d(TAG, "send " + msg + " at " + System.currentTimeMillis());
    }

    public static void httpResponse(String msg)
    {
        Logger.d(TAG, "response " + msg + " at " + System.currentTimeMillis());
    }
}
