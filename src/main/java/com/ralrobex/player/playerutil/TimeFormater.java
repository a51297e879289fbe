package com.ralrobex.player.playerutil;

import java.util.Locale;

/**
 * 播放时间格式化
 */
public class TimeFormater {
    /**
     * 毫秒转为 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String formatMs(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
