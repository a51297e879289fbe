/*
 * Singleton that opens the PIN setting or PIN authentication Activity. Both go through one helper
 * that sets the same two extras named in PinConstants.
 */
package com.zenletra.sdk.authenticatorservice.pin.manager;

import android.content.Context;
import android.content.Intent;

import com.valmeza.etas.activity.PinAuthActivity;
import com.valmeza.etas.activity.PinSettingActivity;
import com.zenletra.sdk.authenticatorservice.pin.constants.PinConstants;

/**
 * 打开 PIN 设置 / 验证界面
 */
public class PinViewManager {
    private static PinViewManager instance;
    private final Context context;

    /**
     * Keeps only the application context, so the first caller's Activity is not retained by the
     * static instance.
     */
    private PinViewManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PinViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new PinViewManager(context);
        }
        return instance;
    }

    private void start(Class<?> page, String userId, String transType) {
        Intent intent = new Intent(context, page);
        // Needed because startActivity is called on an application context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PinConstants.PIN_KEY_USER_ID, userId);
        intent.putExtra(PinConstants.PIN_KEY_TRANSACTION_TYPE, transType);
        context.startActivity(intent);
    }

    /**
     * Opens PinSettingActivity, while startAuthenticate differs only in opening PinAuthActivity.
     */
    public void startRegister(String userId, String transType) {
        start(PinSettingActivity.class, userId, transType);
    }

    public void startAuthenticate(String userId, String transType) {
        start(PinAuthActivity.class, userId, transType);
    }
}
