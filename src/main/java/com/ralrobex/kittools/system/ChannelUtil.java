/*
 * Returns a fixed channel name from a mutable static field and ignores the context argument.
 */
package com.ralrobex.kittools.system;

import android.content.Context;

/**
 * 渠道工具类
 */
public class ChannelUtil {

    public static String channel = "demo_0000";

    public static String getChannelName(Context context) {
        return channel;
    }
}
