// Stand-in for the mPaaS framework (not served by any registry): mobile analytics user/channel tags, kept
// in memory.
package com.mpaas.mas.adapter.api;

public final class MPLogger {
    private static volatile String sUserId;
    private static volatile String sChannelId;

    private MPLogger() {
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void setChannelId(String channelId) {
        sChannelId = channelId;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static String getChannelId() {
        return sChannelId;
    }
}
