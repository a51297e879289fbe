// Stand-in for the Umeng common SDK configuration (removed: it contacts the vendor's servers): keeps the app key and channel, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String sAppKey;
    private static volatile String sChannel;
    private static volatile boolean sInit;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static String getChannel() {
        return sChannel;
    }
}
