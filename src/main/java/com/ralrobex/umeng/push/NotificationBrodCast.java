/*
 * Turns a tap broadcast into a launch of NoViewActivity, copying the MSG extra into its "result"
 * extra. Any other ACTION value is ignored, including ACTION_DISMISS and a missing extra, which
 * reads as -1.
 */
package com.ralrobex.umeng.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NotificationBrodCast extends BroadcastReceiver {
    public static final String TAG = "com.ralrobex.umeng.push.NotificationBrodCast";
    public static final int EXTRA_ACTION_NOT_EXIST = -1;
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;
    public static final String EXTRA_KEY_ACTION = "ACTION";
    public static final String EXTRA_KEY_MSG = "MSG";


    /**
     * The holder creates the single receiver on first use, so register and unregister act on the
     * same object; unregistering it before it is registered makes the framework throw.
     */
    private static class InstanceHolder {
        private static final NotificationBrodCast INSTANCE = new NotificationBrodCast();
    }

    public static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // Connectivity broadcasts carry no ACTION extra, so onReceive ignores them.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
    }

    public static void unRegisterReceiver(Context context) {
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra(EXTRA_KEY_MSG);
        int action = intent.getIntExtra(EXTRA_KEY_ACTION, EXTRA_ACTION_NOT_EXIST);
        if (action == ACTION_CLICK) {

            try {
                Application app = (Application) context.getApplicationContext();
                Intent activity = new Intent(app, NoViewActivity.class);
                activity.putExtra("result", msg);
                // Starting an activity from the application context, outside any activity task,
                // requires FLAG_ACTIVITY_NEW_TASK.
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
