/*
 * Shows one top notification dialog at a time and closes it after three seconds.
 * showPublishTopDialog replaces any open dialog, forwards its clicks to the caller's callback and
 * schedules MyRunnable. That runnable sends message 10000 to a main-looper handler, which calls
 * dismissPublishTopDialog. The dialog reference is the only shared state and is cleared on every
 * dismiss.
 */
package com.ralrobex.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrobex.common.dialog.PublishTopDialog;
import com.ralrobex.common.oss.OssTokenManager;

/**
 * 刊发通知栏展示管理器
 */
public class PublishNotificationControlManager {
    private PublishTopDialog mPublishTopDialog;

    private static PublishNotificationControlManager instance;

    /**
     * Checks again inside the lock so that two threads racing past the first check create only one
     * instance.
     */
    public static PublishNotificationControlManager getInstance() {
        if (instance == null) {
            synchronized (OssTokenManager.class) {
                if (instance == null) {
                    instance = new PublishNotificationControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 弹出头部
     */
    public void showPublishTopDialog(Activity activity, String title, String content, int dialogClickStatus, OnNotificationCallback onNotificationClickCallback) {
        // Shows nothing on an activity that is finishing or destroyed.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        // Every call builds a new dialog and replaces the reference. The earlier dialog is
        // dismissed first.
        dismissPublishTopDialog();
        mPublishTopDialog = new PublishTopDialog(activity, title, content, dialogClickStatus);
        mPublishTopDialog.setDialogClickListener(new PublishTopDialog.DialogClickListener() {
            @Override
            public void onDialogClick(int clickStatus) {
                // The callback is invoked without a null check, so callers must pass one.
                onNotificationClickCallback.onNotificationClickCallback(clickStatus);
            }
        });
        if (!mPublishTopDialog.isShowing()) {
            mPublishTopDialog.show();
            // Removing the pending timer first restarts the three-second window, so an earlier
            // dialog's timer cannot close this one early.
            handler.removeCallbacks(MyRunnable);
            handler.postDelayed(MyRunnable, 3000);
        }
    }

    public void dismissPublishTopDialog() {
        if (mPublishTopDialog == null) {
            return;
        }
        if (mPublishTopDialog.isShowing()) {
            mPublishTopDialog.dismiss();
        }
        // Clearing the reference makes repeated dismiss calls do nothing.
        mPublishTopDialog = null;
    }

    /**
     * Bound to the main looper, so the timed dismissal runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    dismissPublishTopDialog();
                    handler.removeCallbacks(MyRunnable);
                    break;
            }
        }
    };
    private Runnable MyRunnable = new Runnable() {
        public void run() {
            //发送关闭弹窗的消息
            handler.sendEmptyMessage(10000);
        }
    };

    //刊发通知栏点击的回调
    public interface OnNotificationCallback {
        void onNotificationClickCallback(int clickStatus);
    }
}
