/*
 * A process-wide singleton that shows a request dialog on an activity's UI thread and dismisses it
 * later. startLoading and stopLoading share the one mLoadingDialog field, so stopLoading acts on
 * whichever dialog was created last.
 */
package com.ralrobex.common.alipayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ralrobex.common.dialog.DialogUtils;

public class AliPayAuthLoadingDialog {

    private static AliPayAuthLoadingDialog instance;

    private Dialog mLoadingDialog;

    private AliPayAuthLoadingDialog() {
    }

    public static AliPayAuthLoadingDialog getInstance() {
        if (instance == null) {
            instance = new AliPayAuthLoadingDialog();
        }
        return instance;
    }

    private void createLoadingDialog(Context context) {
        mLoadingDialog = DialogUtils.creatRequestDialog(context, false);
    }

    public void startLoading(Activity activity) {
        runOnUiThreadStartLoading(activity);
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    public void stopLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Posting to the activity's UI thread lets startLoading be called from any thread. The
     * activity must be non-null here, because runOnUiThread is called on it before the null check
     * below runs.
     */
    private void runOnUiThreadStartLoading(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startLoadingDialog(activity);
            }
        });
    }

    /**
     * A fresh dialog is built on every call and replaces the field. A destroyed activity is
     * skipped because a dialog can't be shown on it.
     */
    private void startLoadingDialog(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            createLoadingDialog(activity);
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }
    }
}
