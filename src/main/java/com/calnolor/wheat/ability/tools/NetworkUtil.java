/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected, and
 * whether that connection is Wi-Fi; a null context or missing service counts as not connected.
 */
package com.calnolor.wheat.ability.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil
{
    private NetworkUtil()
    {
    }

    private static NetworkInfo activeInfo(Context context)
    {
        if (context == null)
        {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context)
    {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context)
    {
        NetworkInfo info = activeInfo(context);
        // isConnected is checked before the type, so a Wi-Fi network that is still connecting
        // answers false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
