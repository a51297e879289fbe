// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.utils;

import android.text.TextUtils;

import java.util.HashMap;

/** Reads the query parameters of an artc:// play URL. */
public class RtcUrlUtils {
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (url == null) return map;
        int q = url.indexOf('?');
        String path = q < 0 ? url : url.substring(0, q);
        map.put("channelId", path.substring(path.lastIndexOf('/') + 1));
        if (q >= 0) {
            for (String kv : url.substring(q + 1).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) map.put(kv.substring(0, e), kv.substring(e + 1));
            }
        }
        return map;
    }

    public static String getChannelId(HashMap params) {
        return params == null ? null : (String) params.get("channelId");
    }

    public static long parseTimestamp(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean checkAuthParams(String channelId, String userId, String appId, String token, long timestamp) {
        return !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(token) && timestamp > 0;
    }

    public static boolean isValidId(String id) {
        return id != null && id.matches("[A-Za-z0-9_-]{1,64}");
    }
}
