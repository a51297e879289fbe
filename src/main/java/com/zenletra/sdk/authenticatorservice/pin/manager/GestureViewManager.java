/*
 * Singleton that opens the gesture lock Activity from the application context, passing user id,
 * transaction type and a register flag as Intent extras.
 */
package com.zenletra.sdk.authenticatorservice.pin.manager;

import android.content.Context;
import android.content.Intent;

import com.valmeza.etas.activity.GestureLockActivity;
import com.valmeza.etas.constants.IfaaConstants;

/**
 * 打开手势设置 / 验证界面
 */
public class GestureViewManager {
    private static GestureViewManager instance;
    private final Context context;

    private GestureViewManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GestureViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new GestureViewManager(context);
        }
        return instance;
    }

    /**
     * The same Activity class is opened in both cases, and only the register flag differs.
     */
    public void startGestureLock(String userId, String transType, boolean register) {
        Intent intent = new Intent(context, GestureLockActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the Intent is started from the application
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IfaaConstants.IFAA_KEY_IS_REGISTER_VIEW, register);
        intent.putExtra(IfaaConstants.IFAA_KEY_USER_ID, userId);
        intent.putExtra(IfaaConstants.IFAA_KEY_TRANSACTION_TYPE, transType);
        context.startActivity(intent);
    }
}
