/*
 * Bridges mPaaS version-check callbacks to an UpGradeListener. Each callback posts a runnable onto
 * the UI thread of an Activity held through a weak reference, and the runnable forwards the event
 * if a listener is present. The Activity arguments the service passes in are ignored in favour of
 * the held one. Apart from the upgrade result handed to showUpgradeDialog, payloads are dropped.
 * If the held Activity has been collected, the event is lost.
 */
package com.ralrobex.upgrade.upgrade;

import android.app.Activity;

import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.lang.ref.WeakReference;

public class UpVersionCallBack implements MPaaSCheckVersionService.MPaaSCheckCallBack {
    private final static String TAG = "UpgradeCallBack";
    /**
     * May be null; every event is then skipped inside its runnable.
     */
    private UpGradeListener listener;

    /**
     * Held weakly so a pending check does not keep the Activity alive.
     */
    private WeakReference<Activity> activityRef;

    public UpVersionCallBack(Activity activity, UpGradeListener listener) {
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void startCheck() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.startCheck();
                    }
                }
            });
        }
    }

    @Override
    public void isUpdating() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.isUpdating();
                    }
                }
            });
        }
    }

    @Override
    public void onException(Throwable throwable) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onException();
                    }
                }
            });
        }
    }

    @Override
    public void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes) {
        // Uses the Activity captured at construction rather than the activity argument, and the
        // result object is not forwarded.
        Activity heldActivity = activityRef.get();
        if (heldActivity != null) {
            heldActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.dealDataInValid();
                    }
                }
            });
        }
    }

    @Override
    public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes) {
        Activity heldActivity = activityRef.get();
        if (heldActivity != null) {
            heldActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.dealHasNoNewVersion();
                    }
                }
            });
        }
    }

    @Override
    public void alreadyDownloaded(Activity activity, final ClientUpgradeRes upgradeRes, final boolean isMain) {
        Activity heldActivity = activityRef.get();
        if (heldActivity != null) {
            heldActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.showUpgradeDialog(upgradeRes);
                    }
                }
            });
        }
    }


    @Override
    public void showUpgradeDialog(Activity activity, final ClientUpgradeRes upgradeRes, final boolean isMain) {
        Activity heldActivity = activityRef.get();
        if (heldActivity != null) {
            heldActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.showUpgradeDialog(upgradeRes);
                    }
                }
            });
        }
    }


    @Override
    public void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String s) {
        Activity heldActivity = activityRef.get();
        if (heldActivity != null) {
            heldActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLimit();
                    }
                }
            });
        }
    }


}
