/*
 * Watches connectivity broadcasts and turns each change of the active network type into
 * NetChangeListener calls. mLastType holds the last seen type, refreshed at construction and at
 * startWatch, and the receiver compares it with the new type to choose the event. startWatch and
 * stopWatch register and unregister the receiver on the application context; onDestroy also drops
 * the listener.
 */
package com.ralrobex.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：断网、重新连上、WiFi 与移动网络互相切换
 */
public class NetWatchdogUtils {

    public interface NetChangeListener {
        /** 切到移动网络 */
        void onWifiTo4G();

        /** 切到 WiFi */
        void on4GToWifi();

        /** 断网 */
        void onNetUnConnected();

        /** 重新连上网络；isReconnected 为 true 表示此前处于断网 */
        void onReNetConnected(boolean isReconnected);
    }

    /**
     * Stands for no connected network in mLastType.
     */
    private static final int TYPE_NONE = -1;

    private final Context mContext;
    private NetChangeListener mListener;
    private boolean mWatching;
    private int mLastType;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = currentType();
            int last = mLastType;
            // mLastType is updated even with no listener, so a listener set later compares against
            // the current state.
            mLastType = type;
            NetChangeListener listener = mListener;
            // A repeat broadcast for the same type produces no event.
            if (listener == null || type == last) {
                return;
            }
            if (type == TYPE_NONE) {
                listener.onNetUnConnected();
                return;
            }
            // Coming back from no network reports onReNetConnected(true); since last is TYPE_NONE,
            // no switch event follows.
            if (last == TYPE_NONE) {
                listener.onReNetConnected(true);
            }
            // Only direct WiFi to mobile or mobile to WiFi changes count as switches; any other
            // type change fires nothing.
            if (type == ConnectivityManager.TYPE_MOBILE && last == ConnectivityManager.TYPE_WIFI) {
                listener.onWifiTo4G();
            } else if (type == ConnectivityManager.TYPE_WIFI && last == ConnectivityManager.TYPE_MOBILE) {
                listener.on4GToWifi();
            }
        }
    };

    public NetWatchdogUtils(Context context) {
        // Holding the application context keeps the registered receiver from retaining an
        // Activity.
        mContext = context.getApplicationContext();
        mLastType = currentType();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (mWatching) {
            return;
        }
        // Re-reads the type so changes made while not watching are not reported on the first
        // broadcast after registering.
        mLastType = currentType();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mWatching = true;
    }

    public void stopWatch() {
        if (!mWatching) {
            return;
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored so stopWatch does not crash.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        mWatching = false;
    }

    public void onDestroy() {
        stopWatch();
        mListener = null;
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network and one not yet connected both map to TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType();
    }
}
