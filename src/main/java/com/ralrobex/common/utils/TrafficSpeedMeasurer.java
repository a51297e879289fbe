/*
 * Measures traffic once per second on its own HandlerThread. startMeasuring records baseline byte
 * counts and schedules the sample Runnable, which computes rates from the change since the last
 * sample, reports them and reschedules itself until stopMeasuring clears the handler. MOBILE reads
 * device-wide mobile counters; ALL reads this app's UID counters.
 */
package com.ralrobex.common.utils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

/**
 * 按秒采样本应用（或全部）网络流量，回调每秒上行、下行字节数
 */
public class TrafficSpeedMeasurer {

    public enum TrafficType {
        MOBILE,
        ALL
    }

    private static final long INTERVAL_MS = 1000;

    private final TrafficType trafficType;
    private ITrafficSpeedListener listener;
    private HandlerThread thread;
    private Handler handler;
    private long lastTime;
    private long lastTx;
    private long lastRx;

    public TrafficSpeedMeasurer(TrafficType trafficType) {
        this.trafficType = trafficType;
    }

    public void registerListener(ITrafficSpeedListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    public void startMeasuring() {
        // A second start while running does nothing, so only one thread and sample loop exist per
        // instance.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("TrafficSpeedMeasurer");
        thread.start();
        handler = new Handler(thread.getLooper());
        lastTime = SystemClock.elapsedRealtime();
        lastTx = txBytes();
        lastRx = rxBytes();
        handler.postDelayed(sample, INTERVAL_MS);
    }

    public void stopMeasuring() {
        if (thread == null) {
            return;
        }
        // Pending samples are removed before the thread quits, so no queued sample runs after
        // stopping.
        handler.removeCallbacksAndMessages(null);
        thread.quit();
        thread = null;
        handler = null;
    }

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            long tx = txBytes();
            long rx = rxBytes();
            // Uses the real elapsed time, at least 1 ms, so a late run still gives per-second
            // rates: 3000 bytes over 1500 ms is 2000 bytes per second.
            double seconds = Math.max(1, now - lastTime) / 1000.0;
            // A counter that drops gives 0 instead of a negative rate.
            double up = Math.max(0, tx - lastTx) / seconds;
            double down = Math.max(0, rx - lastRx) / seconds;
            lastTime = now;
            lastTx = tx;
            lastRx = rx;
            // Read once into a local so a concurrent removeListener cannot null it between the
            // check and the call.
            ITrafficSpeedListener l = listener;
            if (l != null) {
                l.onTrafficSpeedMeasured(up, down);
            }
            // Read once; after stopMeasuring sets it to null, the sample ends without
            // rescheduling.
            Handler h = handler;
            if (h != null) {
                h.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    private long txBytes() {
        // The platform returns a negative value when a statistic is unsupported; it is clamped to
        // 0.
        long value = trafficType == TrafficType.MOBILE ? TrafficStats.getMobileTxBytes() : TrafficStats.getUidTxBytes(Process.myUid());
        return value < 0 ? 0 : value;
    }

    private long rxBytes() {
        long value = trafficType == TrafficType.MOBILE ? TrafficStats.getMobileRxBytes() : TrafficStats.getUidRxBytes(Process.myUid());
        return value < 0 ? 0 : value;
    }
}
