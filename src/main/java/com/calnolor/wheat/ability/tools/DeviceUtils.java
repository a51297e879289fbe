/*
 * Reads the screen height and width in pixels from the application context's display metrics.
 */
package com.calnolor.wheat.ability.tools;

public final class DeviceUtils
{
    private DeviceUtils()
    {
    }

    public static int getDeviceHeight()
    {
        // Reads the current metrics on each call, so the value follows orientation changes.
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDeviceWidth()
    {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
