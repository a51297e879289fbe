/*
 * Measures this app's average download speed between startSampling and stopSampling, using static
 * start time and byte count shared under the class lock. The result stays until the next stop, and
 * getCurrentBandwidthQuality maps it to a label.
 */
package com.ralrobex.common.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

import com.ralrobex.network.NetworkUtils;

/**
 * 下行带宽采样：startSampling 与 stopSampling 之间的平均下行速度（kbps）及其质量档位
 * （UNKNOWN / POOR / MODERATE / GOOD / EXCELLENT）
 */
public class NetSpeedUtil {

    private static long startTime;
    private static long startRx;
    private static double downloadKBitsPerSecond = -1;

    private NetSpeedUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetAvailable(context);
    }

    public static synchronized void startSampling() {
        startTime = SystemClock.elapsedRealtime();
        // A negative counter, meaning the statistic is unavailable, is taken as 0.
        startRx = Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
    }

    public static synchronized void stopSampling() {
        // A zero startTime means no sampling is running, so a stop without start, or a second
        // stop, keeps the previous result.
        if (startTime == 0) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        long rx = Math.max(0, TrafficStats.getUidRxBytes(Process.myUid())) - startRx;
        startTime = 0;
        if (elapsed <= 0 || rx <= 0) {
            downloadKBitsPerSecond = -1;
            return;
        }
        // Bytes times 8 over milliseconds gives kilobits per second: 250000 bytes in 2000 ms is
        // 1000 kbps, rated GOOD.
        downloadKBitsPerSecond = rx * 8.0 / elapsed;
    }

    /** 最近一次采样的下行速度（kbps），没有有效采样时为 -1 */
    public static double getDownloadKBitsPerSecond() {
        return downloadKBitsPerSecond;
    }

    public static String getCurrentBandwidthQuality() {
        double kbps = downloadKBitsPerSecond;
        if (kbps < 0) {
            return "UNKNOWN";
        }
        // Thresholds in kbps: under 150 POOR, under 550 MODERATE, under 2000 GOOD, anything higher
        // EXCELLENT.
        if (kbps < 150) {
            return "POOR";
        }
        if (kbps < 550) {
            return "MODERATE";
        }
        if (kbps < 2000) {
            return "GOOD";
        }
        return "EXCELLENT";
    }
}
