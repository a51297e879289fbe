/*
 * Opens the scan screen and later hands its result to the callback that was given when it was
 * opened. startScan stores that callback in one static slot, so calling startScan again before the
 * first scan closes replaces the earlier callback. ScanActivity reports back through
 * dispatchResult, which empties the slot before it calls the callback.
 */
package com.ralrobex.scan.helper;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.scan.callback.ScanCallback;
import com.ralrobex.scan.config.ScanConfig;
import com.ralrobex.scan.ui.ScanActivity;

/**
 * 打开扫码页，并把扫码页关闭时的结果交给本次的 ScanCallback（同一时间只有一个扫码）
 */
public class ScanManager {
    /**
     * Intent extra keys shared with ScanActivity: the config travels in the launch Intent, and the
     * scanned text or error text comes back in the result Intent.
     */
    public static final String INTENT_KEY_CONFIG_MODEL = "INTENT_KEY_CONFIG_MODEL";
    public static final String INTENT_KEY_RESULT_SUCCESS = "INTENT_KEY_RESULT_SUCCESS";
    public static final String INTENT_KEY_RESULT_ERROR = "INTENT_KEY_RESULT_ERROR";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_CANCEL = 2;

    private static ScanCallback scanCallback;

    private ScanManager() {
    }

    public static void startScan(Activity activity, ScanConfig config, ScanCallback callback) {
        if (activity == null) {
            return;
        }
        scanCallback = callback;
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(INTENT_KEY_CONFIG_MODEL, config);
        activity.startActivity(intent);
        // A resource id of 0 means no custom animation, so the platform default transition is
        // kept.
        if (config != null && config.getActivityOpenAnime() != 0) {
            activity.overridePendingTransition(config.getActivityOpenAnime(), 0);
        }
    }

    /**
     * 扫码页关闭时调用，回调只使用一次
     */
    public static void dispatchResult(int resultCode, Intent intent) {
        // The field is copied to a local and cleared before the call, so a callback that calls
        // startScan from inside itself keeps its new callback.
        ScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback != null) {
            callback.onActivityResult(resultCode, intent);
        }
    }
}
