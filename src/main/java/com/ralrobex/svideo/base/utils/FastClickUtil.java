/*
 * Click throttle that keeps one timestamp shared by all callers in the process.
 */
package com.ralrobex.svideo.base.utils;

/**
 * 防止重复点击：两次点击间隔小于500毫秒视为快速点击
 */
public class FastClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        // The timestamp moves only on accepted clicks. Taps every 300 ms starting at time 0
        // therefore pass at 0, 600 and 1200 ms and are blocked in between.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
