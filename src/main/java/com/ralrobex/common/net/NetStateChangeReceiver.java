/*
 * Listens for connectivity-change broadcasts through one shared receiver instance. Each change is
 * reposted on the app's LiveData bus as a NetStateMessage holding a network-type code.
 */
package com.ralrobex.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.livedate.base.LiveDataBus;

/**
 * 监听网络的变化的广播接收器
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetStateChangeReceiver";

    /**
     * Uses the holder idiom: the instance is made on first use of either static method, and both
     * methods act on this same object.
     */
    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
    }

    public static void unRegisterReceiver(Context context) {
        // Android throws IllegalArgumentException when the receiver is not registered with this
        // context, so each call must pair with registerReceiver.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //获取网络信息的NetworkInfo对象
            NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A broadcast that carries no network info posts nothing.
            if (netInfo != null) {
                String netType;
                // Codes: "1" means Wi-Fi is connected and "0" means mobile data is connected. "2"
                // covers any other connected type and also a lost or unavailable network, so
                // subscribers cannot tell those two cases apart.
                if (NetworkInfo.State.CONNECTED == netInfo.getState() && netInfo.isAvailable()) {
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Logger.t(TAG).d("连接上WiFi");
                        netType = "1";
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Logger.t(TAG).d("连接上移动网络数据");
                        netType = "0";
                    } else {
                        netType = "2";
                    }
                } else {
                    Logger.t(TAG).d("网络断开");
                    netType = "2";
                }
                LiveDataBus.getInstance().with("eventbus_action_network_state_change").postValue( new NetStateMessage(netType));
            }
        }
    }

}
