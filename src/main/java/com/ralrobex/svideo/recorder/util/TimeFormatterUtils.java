/*
 * Formats a millisecond duration as minutes and seconds for display.
 */
package com.ralrobex.svideo.recorder.util;

import java.util.Locale;

/**
 * 录制时长格式化
 */
public class TimeFormatterUtils {
    /**
     * 毫秒转为 mm:ss，例如 65000 为 01:05
     */
    public static String formatTime(long ms) {
        // Integer division drops leftover milliseconds, so 65999 still shows 01:05; minutes are
        // not capped, so one hour shows 60:00.
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
