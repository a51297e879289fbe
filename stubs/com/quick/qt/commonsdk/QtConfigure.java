// Stand-in for the Umeng QuickTracking configuration (not served by any registry): keeps the app key and channel.
package com.quick.qt.commonsdk;

import android.content.Context;

public final class QtConfigure {
    private static volatile String sAppKey;
    private static volatile String sChannel;

    private QtConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static boolean isInit() {
        return sAppKey != null;
    }

    public static String getChannel() {
        return sChannel;
    }
}
